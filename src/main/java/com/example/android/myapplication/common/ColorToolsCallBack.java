/*
 * Single-method callback that delivers a color, as a String, to implementers.
 */
package com.example.android.myapplication.common;

public interface ColorToolsCallBack {

    public void onColor(String color);

}
