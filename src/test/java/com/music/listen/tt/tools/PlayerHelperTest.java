/*
 * Unit tests of PlayerHelper's conversions between milliseconds, percent progress and time labels.
 */
package com.music.listen.tt.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayerHelperTest {
    private final PlayerHelper helper = new PlayerHelper();

    @Test
    public void convertsBetweenProgressAndTime() {
        // Times count in whole seconds: 90 of 180 is 50. 50 percent of 185 s is 92 s. 3725 s is
        // one hour, two minutes and five seconds, with only the seconds padded.
        assertEquals(50, helper.getProgressPercentage(90500, 180000));
        assertEquals(92000, helper.progressToTimer(50, 185500));
        assertEquals("1:2:05", helper.milliSecondsToTimer(3725000));
        assertEquals("1:05", helper.milliSecondsToTimer(65000));
    }

    @Test
    public void roundsToWholeSecondsAndSurvivesATotalUnderOneSecond() {
        // 1999 ms counts as 1 s, and 1 of 6 gives 16 once the fraction is dropped. A 999 ms total
        // counts as 0 s, giving 0 for a position of 0 and Integer.MAX_VALUE for 1000.
        assertEquals(16, helper.getProgressPercentage(1999, 6000));
        assertEquals(0, helper.getProgressPercentage(0, 999));
        assertEquals(Integer.MAX_VALUE, helper.getProgressPercentage(1000, 999));
        assertEquals(0, helper.progressToTimer(99, 999));
    }
}
