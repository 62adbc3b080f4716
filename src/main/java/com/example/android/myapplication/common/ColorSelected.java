/*
 * Single-method callback that hands a ColorDto to its implementer.
 */
package com.example.android.myapplication.common;

import com.example.android.myapplication.model.ColorDto;

public interface ColorSelected {

    public void onSelect(ColorDto color);

}
