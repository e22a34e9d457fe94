/*
 * Reports the ORB's build and version strings and stops ORB start-up when the ORB and JDK versions
 * do not match. At class load, fixed build constants are joined with the major and minor numbers
 * from PartnerVersionUtil to form the texts that main prints and logVersions traces. checkVersions
 * reads the running JDK's java.version under a privileged action and compares it with those
 * numbers. A mismatch becomes a CORBA INITIALIZE exception.
 */
package com.ibm.rmi.util;

import com.ibm.CORBA.ras.ORBRas;
import com.ibm.rmi.io.LibraryManager;

import java.security.AccessController;
import java.security.PrivilegedAction;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;

public class Version {
    public static final String PROJECT_NAME = "IBM Java ORB";
    public static final String BUILD = "cn131-20051021";
    public static final String FULL = PROJECT_NAME + " build "
                    + BUILD
                    + " (SR9) ";

    /**
     * Built during static initialisation, so PartnerVersionUtil is called as soon as this class
     * loads. The major number is shown in hex and the minor in decimal: major 16 and minor 3 give
     * "10:3".
     */
    public static final String PARTNER_VERSION = new StringBuffer()
                        .append(Integer.toHexString(getVersionMajor()))
                        .append(":")
                        .append(getVersionMinor()).toString();

    public static final String MAIN = new StringBuffer().append(FULL)
                                .append(" version ")
                                .append(PARTNER_VERSION).toString();
    
    private static final String thisClassName =
                                        "com.ibm.rmi.util.Version";
    
    public static String asString() {

        // LibraryManager.load() is called on every invocation, and its boolean result alone picks
        // which suffix is appended to FULL.
        if (LibraryManager.load()) {
            return
                new StringBuffer().append(Version.FULL).append(" using native library").toString();
        } else {
            return
                new StringBuffer().append(Version.FULL).append(" native library unavailable").toString();
        }
    }
    
    public static String getBuildLevel() {

        return BUILD;
    }
    
    public static short getVersionMajor() {
        return PartnerVersionUtil.getORB_MAJOR();
    }

    public static short getVersionMinor() {
        return PartnerVersionUtil.getORB_MINOR();
    }

    // Returns the java.version property cut down to "major.minor".
    private static String getBaseversion() {
        // Reading the property inside doPrivileged lets the lookup use this class's own
        // permissions rather than those of every caller on the stack.
        String baseversion =
            (String) AccessController.doPrivileged(
                new PrivilegedAction() {
                    public Object run() {
                        return System.getProperty("java.version");
                    }
                }
            );
        // Cuts at the second dot, if any: "1.4.2_08" gives "1.4", "17" stays "17".
        int secondDot = baseversion.indexOf('.', 1 + baseversion.indexOf('.'));
        if (secondDot >= 0) {
            baseversion = baseversion.substring(0, secondDot);
        }
        return baseversion;
    }

    /**
     * Filled on the first logVersions call made while tracing is on. If the property is absent it
     * stays null and is read again on the next call.
     */
    private static String fullversion = null;
    private static String getFullversion() {
        return (String) AccessController.doPrivileged(
                   new PrivilegedAction() {
                       public Object run() {
                           return System.getProperty("java.fullversion");
                       }
                   }
            );
    }

    public static void logVersions() {
        // Unless trace logging is enabled, nothing happens here, not even the property lookup.
        if (ORBRas.isTrcLogging) {
            if (fullversion == null) {
                fullversion = getFullversion();
            }

            ORBRas.orbTrcLogger.trace(8208L, thisClassName, "logVersions:118",
                                      FULL);
            ORBRas.orbTrcLogger.trace(8208L, thisClassName, "logVersions:125",
                                      fullversion);
        }
    }

    public static void checkVersions() {
        String baseversion = getBaseversion();
        short versionMajor = getVersionMajor();
        short versionMinor = getVersionMinor();

        // The shortened version is parsed as a double, so "1.4" gives 1.4 and "17" gives 17.0,
        // both on the 1.4-or-later side. A non-numeric value throws NumberFormatException here,
        // outside the try block, so it is not turned into INITIALIZE.
        double baseversionNumber = Double.valueOf(baseversion).doubleValue();

        try {
            /*
             * Reject a pre-1.4 ORB on a 1.4 or later JDK, and a 1.4 or later
             * ORB on a pre-1.4 JDK.
             */
            if (!PartnerVersionUtil.isORB14OrGreater(versionMajor, versionMinor)
                && (baseversionNumber >= 1.4))
            {
                String errMsg = "Cannot use a 1.3.x ORB with a 1.4.x JDK";
                System.err.println(errMsg);
                // The plain Exception only carries the message to the catch below, which logs it
                // and rethrows it as INITIALIZE.
                throw new Exception(errMsg);
            }
            else if (PartnerVersionUtil.isORB14OrGreater(versionMajor, versionMinor)
                && (baseversionNumber < 1.4))
            {
                String errMsg = "Cannot use a 1.4.x ORB with a 1.3.x JDK";
                System.err.println(errMsg);
                throw new Exception(errMsg);
            }

        } catch (Exception e) {
            ORBRas.orbTrcLogger.exception(0x1000 + 8, thisClassName,
                                          "checkVersions:161", e);
            // COMPLETED_NO marks the operation as not completed, and the caught exception's text
            // becomes the message.
            throw new INITIALIZE(e.toString(), 0x4942F505, CompletionStatus.COMPLETED_NO);
        }
    }

    public static void main(String[] args) {
        // Printing MAIN makes the static initialisers above run first, including the
        // PartnerVersionUtil calls.
        System.out.println(Version.MAIN);
    }
}
