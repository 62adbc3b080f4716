/*
 * Receives the colour confirmed with OK in ColorPickerDialog.
 */
package com.example.android.myapplication.view.colorpicker;

public interface OnColorChangedListener {

    public void onColorChanged(int color);

}
