/*
 * Mutable color entry that starts red at PrefManager's default opacity.
 */
package com.example.android.myapplication.model;

import android.graphics.Color;

import com.example.android.myapplication.common.PrefManager;

public class ColorDto {
    public ColorDto() {

    }

    public int color = Color.RED;
    public int opacity = PrefManager.opacityDefault;
}
