/*
 * Bottom sheet that lists the app's preset colors from a string array in a four-column grid, marks
 * the one at colorPosition and shows a banner ad. Picking a swatch first dismisses the sheet and
 * then forwards the index and color to the caller's ColorCallback; the cancel frame only
 * dismisses. The constructor builds everything and calls show() itself, so creating the dialog is
 * enough to display it.
 */
package com.example.android.myapplication.view.colorDialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.example.android.myapplication.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class ColorDialog extends BottomSheetDialog {
    private String TAG = "ColorDialog";
    private AdView mAdView;

    public ColorDialog(@NonNull Context context, int colorPosition, final ColorCallback callback) {
        super(context);
        setTitle(context.getResources().getString(R.string.select_color));
        setContentView(R.layout.dialog_clor_layout);
        FrameLayout frCancel = findViewById(R.id.frCancel);
        frCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The array's order sets the index each color reports to the callback, so colorPosition
        // must use the same order.
        String[] lst = context.getResources().getStringArray(R.array.array_color);
        List<String> colorList = new ArrayList<>();
        for (String color : lst) {
            colorList.add(color);
        }
        ColorAdapter adapter = new ColorAdapter(context, colorList, new ColorCallback() {
            @Override
            public void onSuccess(int position, String color) {
                // Dismissing before forwarding closes the sheet even if the caller's handler opens
                // something new.
                dismiss();
                callback.onSuccess(position, color);
            }
        }, colorPosition);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        if (mAdView != null) {
            mAdView.resume();
        }
        show();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(TAG, "onDetachedFromWindow");
        if (mAdView != null) {
            mAdView.destroy();
        }
    }
}
