/*
 * Exercises Version through what it visibly does: stdout from main, stderr trace records from
 * logVersions and checkVersions, and the INITIALIZE thrown for an old java.version. Tests redirect
 * System streams into one shared buffer and change ORBRas.isTrcLogging and system properties, so
 * restore must run after each test to undo that JVM-wide state.
 */
package com.ibm.rmi.util;

import static org.junit.Assert.*;

import com.ibm.CORBA.ras.ORBRas;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;

public class VersionTest {
    private final PrintStream out = System.out;
    private final PrintStream err = System.err;
    private final String javaVersion = System.getProperty("java.version");
    private final ByteArrayOutputStream captured = new ByteArrayOutputStream();

    /**
     * Returns what was written since the last call and empties the buffer, so each assertion sees
     * only the newest output.
     */
    private String capture() {
        String text = captured.toString();
        captured.reset();
        return text;
    }

    @After
    public void restore() {
        System.setOut(out);
        System.setErr(err);
        // Trace must be off again, or later tests would find extra records on stderr.
        ORBRas.isTrcLogging = false;
        System.setProperty("java.version", javaVersion);
    }

    @Test
    public void mainPrintsVersionLine() {
        System.setOut(new PrintStream(captured, true));
        Version.main(new String[0]);
        assertEquals("IBM Java ORB build cn131-20051021 (SR9)  version 12:3",
                     capture().trim());
    }

    @Test
    public void asStringSaysNativeLibraryUnavailable() {
        assertEquals(Version.FULL + " native library unavailable", Version.asString());
    }

    @Test
    public void logVersionsTracesOnlyWhenOn() {
        System.setErr(new PrintStream(captured, true));
        Version.logVersions();
        assertEquals("", capture());

        ORBRas.isTrcLogging = true;
        System.setProperty("java.fullversion", "first");
        Version.logVersions();
        System.setProperty("java.fullversion", "second");
        Version.logVersions();
        System.clearProperty("java.fullversion");
        // Splitting on \R accepts any line terminator. Two traced calls must give four records,
        // and the fourth still ending in first shows that the later property value is not
        // reported.
        String[] records = capture().split("\\R");
        assertEquals(4, records.length);
        assertTrue(records[0].endsWith(Version.FULL));
        assertTrue(records[1].endsWith(" first"));
        assertTrue(records[3].endsWith(" first"));
    }

    @Test
    public void checkVersionsPassesOnThisJdk() {
        Version.checkVersions();
        // A version string that does not start with 1. must also pass.
        System.setProperty("java.version", "17");
        Version.checkVersions();
    }

    @Test
    public void checkVersionsRejectsPre14Jdk() {
        System.setErr(new PrintStream(captured, true));
        System.setProperty("java.version", "1.3.1_08");
        try {
            Version.checkVersions();
            fail("no INITIALIZE");
        } catch (INITIALIZE e) {
            assertEquals(0x4942F505, e.minor);
            assertEquals(CompletionStatus.COMPLETED_NO, e.completed);
            String[] records = capture().split("\\R");
            assertEquals("Cannot use a 1.4.x ORB with a 1.3.x JDK", records[0]);
            assertTrue(records[1].startsWith("com.ibm.rmi.util.Version checkVersions:161 "));
        }
    }
}
