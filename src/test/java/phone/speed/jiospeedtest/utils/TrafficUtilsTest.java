/*
 * Robolectric tests of the two byte formatters in TrafficUtils at each unit boundary, where one
 * unit is 1024 of the one below.
 */
package phone.speed.jiospeedtest.utils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** The unit rules behind every usage and speed text the app shows. */
@RunWith(RobolectricTestRunner.class)
public class TrafficUtilsTest {

    @Test
    public void formatDataSizePicksTheUnitAtEachBoundary() {
        // Zero gives the words Not Used and a negative size null; 512 bytes is half a KB, and 1023
        // × 1024 bytes stays in KB until 1048576.
        assertEquals("Not Used", TrafficUtils.formatDataSize(0));
        assertNull(TrafficUtils.formatDataSize(-1));
        assertEquals("0.5KB", TrafficUtils.formatDataSize(512));
        assertEquals("1023KB", TrafficUtils.formatDataSize(1023 * 1024));
        assertEquals("1MB", TrafficUtils.formatDataSize(1048576));
        assertEquals("1GB", TrafficUtils.formatDataSize(1073741824f));
    }

    @Test
    public void formatSpeedPicksTheUnitAndTheDecimals() {
        assertEquals("1023 B/s", TrafficUtils.formatSpeed(1023, 2));
        assertEquals("1 KB/s", TrafficUtils.formatSpeed(1024, 2));
        assertEquals("1 MB/s", TrafficUtils.formatSpeed(1048576, 2));
        assertEquals("1 GB/s", TrafficUtils.formatSpeed(1073741824f, 2));
        // 1234567 bytes are 1.1773 MB: two decimals, one, or the whole number.
        assertEquals("1.18 MB/s", TrafficUtils.formatSpeed(1234567, 2));
        assertEquals("1.2 MB/s", TrafficUtils.formatSpeed(1234567, 1));
        // 1572864 bytes are 1.5 MB; with no decimals the expected text is 1 MB/s, not 2.
        assertEquals("1 MB/s", TrafficUtils.formatSpeed(1572864, 0));
    }
}
