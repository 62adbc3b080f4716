/*
 * Wraps one private SharedPreferences file and exposes a typed getter and setter for each stored
 * setting. Each instance opens the same named file and keeps a single Editor. Every setter puts
 * one value and commits synchronously, so a getter on any instance then sees it. Getters fall back
 * to fixed defaults when a key is absent, and two of those defaults come from the public static
 * fields.
 */
package com.example.android.myapplication.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class PrefManager {

    /**
     * Fallback returned by getOpacity when no opacity has been saved.
     */
    public static int opacityDefault = 10;

    /**
     * Fallback returned by getLimitColor when no limit has been saved.
     */
    public static int colorLimit = 3;

    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    private String PREF_NAME = "custom_status_bar";

    private String color = "color";

    private String colorDefault = "colorDefault";

    private String opacity = "opacity";

    private String pointX = "pointX";

    private String pointY = "pointY";

    private String stopSv = "stopSv";

    private String isStart = "isStart";

    private String isSingle = "isSingle";

    private String limitColor = "limitColor";

    private String multiColor = "multiColor";

    private String indexTab = "indexTab";

    private String indexNotch = "indexNotch";

    private String imgId = "imgId";

    private String indexImg = "indexImg";



    // Constructor
    public PrefManager(Context context) {
        // Every instance uses the same file name and mode, so all PrefManager objects read and
        // write one shared store.
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is kept for the object's life, and every setter reuses it rather than calling
        // edit() each time.
        editor = pref.edit();
    }

    public void clearData() {
        // clear removes every key, so after the commit all getters return their defaults; commit's
        // success result is ignored here and elsewhere.
        editor.clear();
        editor.commit();
    }

    public String getColor() {
        // Defaults to white as a hex string; getColorDefault keeps a separate packed-int value
        // under its own key.
        return pref.getString(color, "#ffffff");
    }

    public void setColor(String data) {
        editor.putString(color, data);
        editor.commit();
    }

    public boolean isStop() {
        return pref.getBoolean(stopSv, false);
    }

    public void setStop(boolean data) {
        editor.putBoolean(stopSv, data);
        editor.commit();
    }

    public int getOpacity() {
        return pref.getInt(opacity, opacityDefault);
    }

    public void setOpacity(int data) {
        editor.putInt(opacity, data);
        editor.commit();
    }

    public int getPointX() {
        return pref.getInt(pointX, 0);
    }

    public void setPointX(int data) {
        editor.putInt(pointX, data);
        editor.commit();
    }

    public int getPointY() {
        return pref.getInt(pointY, 0);
    }

    public void setPointY(int data) {
        editor.putInt(pointY, data);
        editor.commit();
    }

    public boolean getIsStart() {
        return pref.getBoolean(isStart, false);
    }

    public void setIsStart(boolean data) {
        editor.putBoolean(isStart, data);
        editor.commit();
    }

    public int getColorDefault() {
        return pref.getInt(colorDefault, Color.WHITE);
    }

    public void setColorDefault(int data) {
        editor.putInt(colorDefault, data);
        editor.commit();
    }

    public boolean isSingle() {
        // Defaults to true, unlike the other boolean flags, which default to false.
        return pref.getBoolean(isSingle, true);
    }

    public void setSingle(boolean data) {
        editor.putBoolean(isSingle, data);
        editor.commit();
    }

    public int getLimitColor() {
        return pref.getInt(limitColor, colorLimit);
    }

    public void setLimitColor(int data) {
        editor.putInt(limitColor, data);
        editor.commit();
    }

    public String getMultiColor() {
        // Returns an empty string, not null, when nothing has been saved.
        return pref.getString(multiColor, "");
    }

    public void setMultiColor(String data) {
        editor.putString(multiColor, data);
        editor.commit();
    }

    public int indexTab() {
        // Defaults to 1, whereas the other index getters default to 0.
        return pref.getInt(indexTab, 1);
    }

    public void setIndexTab(int data) {
        editor.putInt(indexTab, data);
        editor.commit();
    }

    public int indexNotch() {
        return pref.getInt(indexNotch, 0);
    }

    public void setIndexNotch(int data) {
        editor.putInt(indexNotch, data);
        editor.commit();
    }

    public int imgId() {
        return pref.getInt(imgId, 0);
    }

    public void setImgId(int data) {
        editor.putInt(imgId, data);
        editor.commit();
    }

    public int indexImg() {
        return pref.getInt(indexImg, 0);
    }

    public void setIndexImg(int data) {
        editor.putInt(indexImg, data);
        editor.commit();
    }

}
