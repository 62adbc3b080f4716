/*
 * Argument-free callback; implementers react whenever onSelected is invoked.
 */
package com.example.android.myapplication.common;

public interface ListenerCallBack {
    public void onSelected();
}
