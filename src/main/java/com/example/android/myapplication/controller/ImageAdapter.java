/*
 * Shows a list of NotchDto items as a grid of ImageItemVH holders and keeps at most one item
 * checked. Each holder receives this adapter and the caller's callback, and the caller reads the
 * checked position back from the same list it passed in.
 */
package com.example.android.myapplication.controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.android.myapplication.R;
import com.example.android.myapplication.common.ListenerCallBack;
import com.example.android.myapplication.controller.vh.ImageItemVH;
import com.example.android.myapplication.model.NotchDto;

import java.util.List;

/**
 * Grid of NotchDto tiles; exactly one entry stays checked. The list is kept by reference.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageItemVH> {
    private Context context;
    private List<NotchDto> list;
    private ListenerCallBack callBack;

    public ImageAdapter(Context context, List<NotchDto> list, ListenerCallBack callBack) {
        this.context = context;
        this.list = list;
        this.callBack = callBack;
    }

    @Override
    public ImageItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.image_item, parent, false);
        return new ImageItemVH(itemView, this, callBack);
    }

    @Override
    public void onBindViewHolder(ImageItemVH holder, int position) {
        holder.handler(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Clears every other checked entry, refreshing only rows that changed, then checks obj. obj is
     * compared by reference, so it must be an element of list. E.g. with row 3 checked,
     * updateCheck(list.get(4), 4) clears and refreshes row 3, then checks and refreshes row 4.
     */
    public void updateCheck(NotchDto obj, int index) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck && list.get(i) != obj) {
                list.get(i).isCheck = false;
                notifyItemChanged(i);
            }
        }
        obj.isCheck = true;
        notifyItemChanged(index);
    }
}
