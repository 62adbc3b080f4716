/*
 * Shows an editable list of ColorDto entries in a RecyclerView, one row per entry with a preview
 * swatch, an opacity SeekBar, a color button and a close icon. The adapter and its inner
 * MyViewHolder share one list: handler() binds an entry and wires listeners that change or remove
 * it, then notify the adapter and pass the entry to the ColorSelected callback. add() puts new
 * entries on top, updateList() swaps in a whole list, and onItemMove() reorders entries during a
 * drag. Each listener holds the position it was bound with, so rows are rebound after every
 * insert, removal or move.
 */
package com.example.android.myapplication.controller.multi;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.android.myapplication.R;
import com.example.android.myapplication.common.ColorSelected;
import com.example.android.myapplication.common.ItemTouchHelperAdapter;
import com.example.android.myapplication.common.Utils;
import com.example.android.myapplication.model.ColorDto;
import com.example.android.myapplication.view.colorpicker.ColorPickerDialog;
import com.example.android.myapplication.view.colorpicker.OnColorChangedListener;

import java.util.Collections;
import java.util.List;

public class MultiColorAdapter extends RecyclerView.Adapter<MultiColorAdapter.MyViewHolder> implements ItemTouchHelperAdapter {
    private Context context;
    /**
     * Held by reference, not copied: getList() returns this same instance and add, remove and
     * swaps edit it in place, so the caller sees every change.
     */
    private List<ColorDto> ColorDtoList;
    private String TAG = "MultiColorAdapter";
    /**
     * May be null, and every use checks it first; it receives the changed entry, or null once per
     * swap during a drag.
     */
    private ColorSelected callBack;

    public MultiColorAdapter(Context context, List<ColorDto> colorDtoList, ColorSelected callBack) {
        this.context = context;
        this.ColorDtoList = colorDtoList;
        this.callBack = callBack;
    }

    public List<ColorDto> getList() {
        return this.ColorDtoList;
    }

    public void add(ColorDto obj) {

        ColorDtoList.add(0, obj);

        notifyItemInserted(0);
        // Inserting at index 0 shifts every row down by one, so the whole range is rebound and
        // each listener picks up its new position; with three rows, the old row 0 becomes row 1.
        notifyItemRangeChanged(0, getItemCount());
    }

    public void updateList(List<ColorDto> ColorDtoList) {
        // A null list is ignored and the current one kept; otherwise the reference is replaced and
        // every row redrawn.
        if (ColorDtoList != null) {
            this.ColorDtoList = ColorDtoList;
            notifyDataSetChanged();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.multi_color_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ColorDto dto = ColorDtoList.get(position);

        holder.handler(dto, position);
    }

    @Override
    public int getItemCount() {
        return ColorDtoList.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swap elements of the array and notify the changes
        if (fromPosition < toPosition) {
            // Moves the dragged entry one step at a time by adjacent swaps, which keeps the others
            // in order; moving from 1 to 3 swaps (1,2) then (2,3), turning [A,B,C,D] into
            // [A,C,D,B].
            for (int i = fromPosition; i < toPosition; i++) {
                Log.d(TAG, "fromPosition < toPosition");
                Collections.swap(ColorDtoList, i, i + 1);
                if (callBack != null) {
                    // Fires once per swap, so a move across three rows calls the callback three
                    // times.
                    callBack.onSelect(null);
                }
            }
        } else {
            // When both positions are equal neither loop runs, but the notifications below still
            // fire.
            for (int i = fromPosition; i > toPosition; i--) {
                Log.d(TAG, "fromPosition > toPosition");
                Collections.swap(ColorDtoList, i, i - 1);
                if (callBack != null) {
                    callBack.onSelect(null);
                }
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // The moved rows are rebound so that their listeners capture their new positions; the
        // payload keeps the same holders, so a drag in progress goes on.
        notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(toPosition - fromPosition) + 1, TAG);
    }

    @Override
    public void onItemDismiss(int position) {

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPreview;
        private Button btnColor;
        private SeekBar seekBar;
        private ImageView ivClose;

        public MyViewHolder(View view) {
            super(view);
            this.tvPreview = view.findViewById(R.id.tvPreview);
            this.btnColor = view.findViewById(R.id.btnColor);
            this.seekBar = view.findViewById(R.id.seekBar);
            this.ivClose = view.findViewById(R.id.ivClose);

        }

        /**
         * Paints the swatch from the entry's color with its opacity applied through Utils; the
         * listeners edit obj itself, so changes land directly in the shared list.
         */
        public void handler(final ColorDto obj, final int position) {
            // A null entry leaves the row's views and listeners as the previous bind left them.
            if (obj != null) {
                tvPreview.setBackgroundColor(Color.parseColor(Utils.getColor(Utils.getColorString(obj.color), obj.opacity)));
                seekBar.setProgress(obj.opacity);
                // Setting a new listener replaces the one from the last bind, so a recycled row
                // only updates the entry it now shows.
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Opacity is stored only when the drag ends, so the swatch and callback
                        // update once per gesture rather than on every step.
                        obj.opacity = seekBar.getProgress();
                        notifyItemChanged(position);
                        if (callBack != null) {
                            callBack.onSelect(obj);
                        }
                    }
                });
                btnColor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog opens on the entry's current color; the chosen color is
                        // written back and the row redrawn.
                        new ColorPickerDialog(context, obj.color, new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int color) {
                                obj.color = color;
                                notifyItemChanged(position);
                                if (callBack != null) {
                                    callBack.onSelect(obj);
                                }
                            }
                        }).show();
                    }
                });
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes by the position captured at bind time; the range change then
                        // rebinds the rows that moved up so their listeners use their new indexes.
                        ColorDtoList.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, getItemCount());
                        // The callback receives the entry that was just removed.
                        if (callBack != null) {
                            callBack.onSelect(obj);
                        }
                    }
                });


            }
        }

    }
}
