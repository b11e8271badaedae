/*
 * Launches MainActivity on a fresh database and checks the listed names, the now-playing record
 * and the service intent that a tap produces. A second test checks that relaunching does not
 * duplicate stations.
 */
package com.fm.radios.ghana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListAdapter;

import com.fm.radios.ghana.player.RadioService;
import com.fm.radios.ghana.util.RadiosDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void listsTheStationsAndATapPlaysOne() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListAdapter adapter = activity.getListAdapter();
        // CountryRadios holds 26 stations but only 21 are listed, since getRadio leaves some names
        // out, such as those starting with Hope FM. The list is in name order, which puts 91.5
        // Hits FM first.
        assertEquals(21, adapter.getCount());
        assertEquals("91.5 Hits FM", adapter.getItem(0));
        assertEquals("Kass FM", adapter.getItem(7));
        assertEquals("Supernova", adapter.getItem(20));
        for (int i = 0; i < adapter.getCount(); i++) {
            assertFalse(adapter.getItem(i).toString().startsWith("Hope FM"));
        }

        activity.getListView().performItemClick(null, 7, 7);
        assertEquals("Kass FM", new RadiosDb(activity).getPlaying());
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(new ComponentName(activity, RadioService.class), started.getComponent());
        assertEquals(RadioService.ACTION_PLAY, started.getAction());
        assertEquals("http://media.kassfm.co.ke:8006/live", started.getDataString());
    }

    @Test
    public void aSecondStartAddsNoStation() {
        Robolectric.setupActivity(MainActivity.class);
        // Both launches share one database, so the second finds every title already stored and the
        // count stays at 26.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(26, activity.database.getNumAllRadios());
    }
}
