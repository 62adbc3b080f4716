/*
 * Callback pair reporting an item moved between two positions, or dismissed at one.
 */
package com.example.android.myapplication.common;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

}
