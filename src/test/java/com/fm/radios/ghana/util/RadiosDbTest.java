/*
 * Exercises RadiosDb against three inserted rows, one of them a name with a trailing space. The
 * tests cover listing, counts, clearing and the now-playing record.
 */
package com.fm.radios.ghana.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RadiosDbTest {
    private RadiosDb db;

    @Before
    public void openDatabase() throws Exception {
        db = new RadiosDb(RuntimeEnvironment.getApplication());
        db.createDataBase();
        db.openDataBase();
        db.insertRadio(1, "NRG", "pop", "en", "http://localhost/nrg", "img", "desc", "Nairobi", "slogan");
        db.insertRadio(2, "Kiss FM", "", "", "http://localhost/kiss", "", "", "", "");
        db.insertRadio(3, "Hope FM ", "", "", "http://localhost/hope", "", "", "", "");
    }

    @Test
    public void listsStationsSortedByNameWithoutFilteredNames() {
        // getRadio joins each row's fields with "/_/", so empty fields leave separators back to
        // back; Hope FM is left out and the rest come sorted by name.
        assertArrayEquals(new String[]{
                "2/_/2/_/Kiss FM/_//_//_/http://localhost/kiss/_//_//_//_/",
                "1/_/1/_/NRG/_/pop/_/en/_/http://localhost/nrg/_/img/_/desc/_/Nairobi/_/slogan"}, db.getRadio());
    }

    @Test
    public void countsStationsAndClearsThem() {
        // getNumRadios counts rows by the id given to insertRadio, and getRadiosbyName needs the
        // exact name, so Kiss finds nothing.
        assertEquals(1, db.getNumRadios(3));
        assertEquals(0, db.getNumRadios(4));
        assertEquals(1, db.getRadiosbyName("Kiss FM"));
        assertEquals(0, db.getRadiosbyName("Kiss"));
        assertEquals(3, db.getNumAllRadios());
        db.deleteData();
        assertEquals(0, db.getNumAllRadios());
    }

    @Test
    public void recordsTheStationNowPlaying() {
        db.insertPlaying("NRG");
        // After the delete, only the later insert remains for getPlaying to return.
        db.deletePlaying();
        db.insertPlaying("Kiss FM");
        assertEquals("Kiss FM", db.getPlaying());
    }
}
