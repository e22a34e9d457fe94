/*
 * Checks the major-then-minor ordering of isORB14OrGreater on both sides of 18.1, including a high
 * minor under a lower major.
 */
package com.ibm.rmi.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class PartnerVersionUtilTest {
    @Test
    public void orders14LevelByMajorThenMinor() {
        assertTrue(PartnerVersionUtil.isORB14OrGreater((short) 18, (short) 1));
        assertFalse(PartnerVersionUtil.isORB14OrGreater((short) 18, (short) 0));
        assertFalse(PartnerVersionUtil.isORB14OrGreater((short) 17, (short) 9));
        assertTrue(PartnerVersionUtil.isORB14OrGreater((short) 19, (short) 0));
    }
}
