/*
 * Pins the built-in list's size and its first and last entries, which MainActivity stores with ids
 * 1 through 26 in this order.
 */
package com.fm.radios.ghana.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CountryRadiosTest {
    @Test
    public void builtInListHasEachStationsTitleAndPath() {
        ArrayList<MediaItem> stations = new CountryRadios().getKenya();
        assertEquals(26, stations.size());
        assertEquals("NRG", stations.get(0).getTitle());
        assertEquals("http://net1.citrus3.com:8552/;stream.mp3", stations.get(0).getPath());
        assertEquals("Supernova", stations.get(25).getTitle());
        assertEquals("http://s8.voscast.com:7968/", stations.get(25).getPath());
    }
}
