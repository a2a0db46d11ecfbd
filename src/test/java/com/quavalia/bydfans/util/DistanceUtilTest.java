package com.quavalia.bydfans.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Dealer and store lists show the distance from the user's location in metres. */
public class DistanceUtilTest {

    @Test
    public void distanceBetweenTwoCitiesInMetres() {
        // Tiananmen (Beijing) to the Bund (Shanghai): about 1,067 km.
        assertEquals(1067000, DistanceUtil.getDistance(39.9087, 116.3975, 31.2400, 121.4900), 10000);
        assertEquals(0, DistanceUtil.getDistance(22.54, 114.06, 22.54, 114.06), 0.001);
    }
}
