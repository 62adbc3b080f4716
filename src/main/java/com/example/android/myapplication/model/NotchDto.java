/*
 * Data holder for a selectable image item. Each constructor fills only some fields and leaves the
 * rest at Java defaults (0, false, null); ImageItemVH reads isCheck to show its check mark.
 */
package com.example.android.myapplication.model;

public class NotchDto {
    public NotchDto(int draw) {
        this.draw = draw;
    }

    public NotchDto(int type, int draw) {
        this.type = type;
        this.draw = draw;
    }

    public NotchDto(int type, int draw, int img_id) {
        this.type = type;
        this.draw = draw;
        this.img_id = img_id;
    }

    public NotchDto(int draw, boolean isSmall) {
        this.draw = draw;
        this.isSmall = isSmall;
    }

    public int draw;
    public int type;
    public int img_id;
    public boolean isSmall;
    public boolean isCheck;
    public String colorDefault;
    public int opacity;
}
