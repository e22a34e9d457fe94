package com.ibm.rmi.io;

/**
 * Loads the ORB's native library, liborbnative.so (orbnative.dll on Windows), from java.library.path.
 */
public class LibraryManager {
    private static final String LIBRARY_NAME = "orbnative";

    public static boolean load() {
        try {
            System.loadLibrary(LIBRARY_NAME);
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
