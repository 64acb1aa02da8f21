package io.ixdenor.pos.cashier.app;

public class IxdenorConfig {
    /** A release build checks for updates at login. */
    public static boolean isRelease = false;
    /** The shop's server that HttpAction posts to. */
    public static String serverUrl = "http://localhost:8180/";
}
