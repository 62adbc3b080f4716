package com.example.android.myapplication.common;

public class Statics {

    /**
     * Two-digit hex alpha prefixes indexed by opacity 0 (transparent) to 10 (opaque), in even steps.
     */
    public static String[] opacityValue = {"00", "1A", "33", "4D", "66", "80", "99", "B3", "CC", "E6", "FF"};

}
