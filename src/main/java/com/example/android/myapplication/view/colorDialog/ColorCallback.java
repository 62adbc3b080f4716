/*
 * Receives the index and color string of the swatch the user picked.
 */
package com.example.android.myapplication.view.colorDialog;

public interface ColorCallback {
    void onSuccess(int position, String color);
}
