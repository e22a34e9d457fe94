package com.ibm.CORBA.ras;

/**
 * The ORB's trace switch and trace logger; each record is one line on System.err.
 */
public class ORBRas {
    public static boolean isTrcLogging = false;
    public static final ORBRas orbTrcLogger = new ORBRas();

    public void trace(long type, String className, String methodName, String text) {
        System.err.println(new StringBuffer().append(className).append(" ")
                           .append(methodName).append(" ").append(text).toString());
    }

    public void exception(long type, String className, String methodName, Exception e) {
        trace(type, className, methodName, String.valueOf(e));
    }
}
