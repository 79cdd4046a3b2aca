package com.draletro.core.common;

/** Debug switches set through the debug bridge: enabled turns on detail logging; flagA and flagB are free debug flags. */
public class CommonFlags {
    public static volatile boolean enabled;
    public static volatile boolean flagA;
    public static volatile boolean flagB;
}
