/*
 * Binds one NotchDto into a row: the image comes from the entry's drawable resource, and a check
 * mark shows when isCheck is set. A tap hands the entry and its index to ImageAdapter.updateCheck
 * and then notifies the ListenerCallBack, so selection state is changed through the adapter while
 * this holder only reflects it.
 */
package com.example.android.myapplication.controller.vh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.android.myapplication.R;
import com.example.android.myapplication.common.ListenerCallBack;
import com.example.android.myapplication.controller.ImageAdapter;
import com.example.android.myapplication.model.NotchDto;

public class ImageItemVH extends RecyclerView.ViewHolder {
    private ImageAdapter adapter;
    private ImageView iv, ivCheck;
    private FrameLayout root;
    private ListenerCallBack callBack;

    public ImageItemVH(View itemView, ImageAdapter adapter, ListenerCallBack callBack) {
        super(itemView);
        this.adapter = adapter;
        this.callBack = callBack;

        this.iv = itemView.findViewById(R.id.iv);
        this.ivCheck = itemView.findViewById(R.id.ivCheck);
        this.root = itemView.findViewById(R.id.root);
    }

    public void handler(final NotchDto obj, final int index) {

        this.iv.setImageResource(obj.draw);
        this.ivCheck.setVisibility(obj.isCheck ? View.VISIBLE : View.GONE);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an adapter the tap does nothing, not even the callback.
                if (adapter != null) {
                    adapter.updateCheck(obj, index);
                    if (callBack != null) {
                        callBack.onSelected();
                    }
                }
            }
        });
    }


}
