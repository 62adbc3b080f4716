package com.example.android.myapplication.view.colorpicker;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.example.android.myapplication.view.colorpickerview.ColorListener;
import com.example.android.myapplication.view.colorpickerview.ColorPickerView;

/**
 * A colour wheel with OK and Cancel. OK reports the picked colour, or the opening colour when none
 * was picked; Cancel reports nothing.
 */
public class ColorPickerDialog extends AlertDialog {
    private int color;
    private boolean initialColorSkipped = false;

    public ColorPickerDialog(Context context, int color, final OnColorChangedListener listener) {
        super(context);
        this.color = color;
        ColorPickerView colorPickerView = new ColorPickerView(context);
        colorPickerView.setColorListener(new ColorListener() {
            @Override
            public void onColorSelected(int color) {
                // The first report comes from the initial layout and is not a pick.
                if (initialColorSkipped) {
                    ColorPickerDialog.this.color = color;
                }
                initialColorSkipped = true;
            }
        });
        setView(colorPickerView);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onColorChanged(ColorPickerDialog.this.color);
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }
}
