/*
 * Custom LinearLayout that shows a color picker with a label and a swatch for the current color
 * string. The constructor inflates the layout, paints the swatch with the starting string, then
 * listens to the picker. After the first picker callback, each selection rebuilds colorString as
 * "#" plus the picker's HTML value, repaints the label and swatch, and passes the string to
 * ColorToolsCallBack. getPoint and setPoint read and move the picker's selector so a caller can
 * restore its place.
 */
package com.example.android.myapplication.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.myapplication.R;
import com.example.android.myapplication.common.ColorToolsCallBack;
import com.example.android.myapplication.view.colorpickerview.ColorListener;
import com.example.android.myapplication.view.colorpickerview.ColorPickerView;

public class ColorTools extends LinearLayout {
    private Context context;
    private String TAG = "ColorTools";
    private LinearLayout linearLayout;
    private ColorPickerView colorPickerView;
    private TextView textView;
    private String colorString;
    private ColorToolsCallBack callBack;
    private boolean initialColorSkipped = false;

    /**
     * colorString must be a value Color.parseColor accepts, such as "#RRGGBB"; otherwise painting
     * the swatch during init throws IllegalArgumentException.
     */
    public ColorTools(Context context, String colorString, ColorToolsCallBack callBack) {
        super(context);
        this.context = context;
        this.colorString = colorString;
        this.callBack = callBack;

        init(context);

    }

    public Point getPoint() {
        return colorPickerView.getSelectedPoint();
    }


    public void setPoint(int x, int y) {
        if (colorPickerView != null) {
            colorPickerView.setSelectorPoint(x, y);
        }
    }


    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.color_tools_layout, this, true);
        textView = findViewById(R.id.textView);
        linearLayout = findViewById(R.id.linearLayout);

        // Painted before the listener is attached, so the starting color shows even though the
        // picker's first callback is skipped.
        setColorLayout();
        colorPickerView = findViewById(R.id.colorPickerView);
        colorPickerView.setColorListener(new ColorListener() {
            @Override
            public void onColorSelected(int color) {
                // The first callback comes from the initial layout and is skipped
                if (initialColorSkipped) {
                    Log.d(TAG, "onColorSelected");
                    // Rebuilt from the picker rather than from the int argument, so the label
                    // always shows the "#" form that setColorLayout can parse.
                    colorString = "#" + colorPickerView.getColorHtml();
                    setColorLayout();
                    if (callBack != null) {
                        callBack.onColor(colorString);
                    }
                }
                // initialColorSkipped is set after the check, so only the first call is skipped, and
                // it is never reset.
                initialColorSkipped = true;

            }
        });
    }

    private void setColorLayout() {
        this.textView.setText(colorString);
        this.linearLayout.setBackgroundColor(Color.parseColor(colorString));
    }
}
