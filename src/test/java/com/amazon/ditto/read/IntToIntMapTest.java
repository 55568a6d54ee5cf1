/*
 * Fills an IntToIntMap with negative and positive keys and overwrites one of them. The map is then
 * made read-only and checked: every stored value is expected back, an absent key reads 0, and a
 * put afterwards throws IllegalStateException.
 */
package com.amazon.ditto.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class IntToIntMapTest {

    @Test
    public void everyEntrySurvivesGrowthAndAReadOnlyMapRefusesPuts() {
        IntToIntMap map = new IntToIntMap();
        // Keys run -20, -17, …, 40, twenty-one in all, negatives included. 16 is among them and 5
        // is not.
        for (int key = -20; key <= 40; key += 3) {
            if (key != 0) {
                map.put(key, key * 7);
            }
        }
        // Replaces the 112 stored for 16 with 1.
        map.put(16, 1);
        map.makeReadOnly();

        for (int key = -20; key <= 40; key += 3) {
            if (key != 0 && key != 16) {
                assertEquals(key * 7, map.get(key));
            }
        }
        assertEquals(1, map.get(16));
        // 5 was never put, so 0 here is the value returned for an absent key.
        assertEquals(0, map.get(5));
        try {
            map.put(5, 5);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
