/*
 * Receives each colour ColorPickerView selects, including its first layout's.
 */
package com.example.android.myapplication.view.colorpickerview;

public interface ColorListener {

    public void onColorSelected(int color);

}
