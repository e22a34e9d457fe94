package com.ibm.rmi.util;

/**
 * Partner version of this ORB, a major and a minor, and the 1.4 level it is measured against.
 */
public class PartnerVersionUtil {
    private static final short ORB_MAJOR = 18;
    private static final short ORB_MINOR = 3;

    // The first partner version of a 1.4 ORB.
    private static final short ORB14_MAJOR = 18;
    private static final short ORB14_MINOR = 1;

    public static short getORB_MAJOR() {
        return ORB_MAJOR;
    }

    public static short getORB_MINOR() {
        return ORB_MINOR;
    }

    // Pairs are ordered by major, then by minor.
    public static boolean isORB14OrGreater(short major, short minor) {
        return major > ORB14_MAJOR
            || (major == ORB14_MAJOR && minor >= ORB14_MINOR);
    }
}
