/*
 * Shows a grid of color swatches built from a list of color strings, with a check mark on the row
 * whose index equals currentPosition. Each row's tap reports its index and color string through
 * ColorCallback. The adapter never changes currentPosition itself, so the mark stays where the
 * constructor put it.
 */
package com.example.android.myapplication.view.colorDialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.myapplication.R;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.MyViewHolder> {

    private Context context;
    private List<String> stringList;
    private ColorCallback callback;
    String TAG = "ContentAdapter";
    /**
     * Index of the marked swatch; a value outside the list, such as -1, marks none.
     */
    private int currentPosition;

    public ColorAdapter(Context context, List<String> lst, ColorCallback callback, int currentPosition) {
        this.context = context;
        this.stringList = lst;
        this.callback = callback;
        this.currentPosition = currentPosition;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_color_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final String color = stringList.get(position);

        holder.handler(color, position);
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvColor;
        public RelativeLayout root;
        public ImageView ivCheck;

        public MyViewHolder(View view) {
            super(view);

            this.tvColor = view.findViewById(R.id.tvColor);
            this.root = view.findViewById(R.id.root);
            this.ivCheck = view.findViewById(R.id.ivCheck);
        }

        public void handler(final String color, final int position) {

            // Both branches are needed because a recycled holder keeps the visibility from its
            // last row.
            if (position == currentPosition) {
                this.ivCheck.setVisibility(View.VISIBLE);
            } else {
                this.ivCheck.setVisibility(View.GONE);
            }

            if (tvColor == null) {
                Log.d(TAG, "tvColor null");
            }
            if (color == null) {
                Log.d(TAG, "color null");
            }
            // Each entry must be a string Color.parseColor accepts, such as "#RRGGBB", or binding
            // throws IllegalArgumentException.
            this.tvColor.setBackgroundColor(Color.parseColor(color));

            // The listener is replaced on every bind, so a tap reports the row's current position
            // and color.
            this.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onSuccess(position, color);
                }
            });
        }
    }
}
