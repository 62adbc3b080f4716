/*
 * Builds the settings screen from PrefManager and writes each change straight back to it. The
 * start switch toggles the service and its alarm, and the colour wheel and palette set the single
 * colour. The multi-colour list is edited in an adapter whose list is saved as JSON, and two grids
 * choose the notch and the image. Every change ends in redraw, which restarts ColorService only
 * while the bar is on, so the service re-reads the preferences.
 */
package com.example.android.myapplication.view;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;

import com.example.android.myapplication.R;
import com.example.android.myapplication.common.ColorSelected;
import com.example.android.myapplication.common.ColorToolsCallBack;
import com.example.android.myapplication.common.ListenerCallBack;
import com.example.android.myapplication.common.PrefManager;
import com.example.android.myapplication.common.Utils;
import com.example.android.myapplication.controller.ColorService;
import com.example.android.myapplication.controller.ImageAdapter;
import com.example.android.myapplication.controller.multi.MultiColorAdapter;
import com.example.android.myapplication.model.ColorDto;
import com.example.android.myapplication.model.NotchDto;
import com.example.android.myapplication.view.colorDialog.ColorCallback;
import com.example.android.myapplication.view.colorDialog.ColorDialog;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

/**
 * The launcher: reads PrefManager, shows each choice and writes each change back.
 */
public class MainActivity extends AppCompatActivity {
    private PrefManager pref;
    /**
     * colorTools is replaced whenever setColorTools runs; multiColorAdapter's list is the one
     * saved to preferences.
     */
    private FrameLayout colorToolsLayout, preview;
    private ColorTools colorTools;
    private MultiColorAdapter multiColorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pref = new PrefManager(this);
        colorToolsLayout = findViewById(R.id.colorTools);
        preview = findViewById(R.id.preview);

        Switch swStart = findViewById(R.id.swStart);
        // Set before the listener is attached, so restoring the saved state starts and stops
        // nothing.
        swStart.setChecked(pref.getIsStart());
        swStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (!checked) {
                    pref.setIsStart(false);
                    Utils.stopSV(MainActivity.this);
                    Utils.cancelAlarm(MainActivity.this);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(MainActivity.this)) {
                    button.setChecked(false);
                    startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
                } else {
                    // The flag is saved before starting, since the alarm receiver and redraw both
                    // check it.
                    pref.setIsStart(true);
                    Utils.startSV(MainActivity.this);
                    Utils.setAlarm(MainActivity.this);
                }
            }
        });

        setColorTools();
        findViewById(R.id.btnPalette).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> colors = Arrays.asList(getResources().getStringArray(R.array.array_color));
                // The saved colour is upper-cased to match the preset strings, e.g. "#2196F3"
                // finds index 5; indexOf gives -1 when the colour is not a preset, such as a wheel
                // colour.
                new ColorDialog(MainActivity.this, colors.indexOf(pref.getColor().toUpperCase()), new ColorCallback() {
                    @Override
                    public void onSuccess(int position, String color) {
                        pref.setColor(color);
                        // Rebuilding the wheel makes it start from the newly chosen colour.
                        setColorTools();
                        redraw();
                    }
                });
            }
        });

        Switch swMulti = findViewById(R.id.swMulti);
        swMulti.setChecked(!pref.isSingle());
        swMulti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                pref.setSingle(!checked);
                redraw();
            }
        });
        // The adapter starts from the saved list, and any row change it reports saves the whole
        // list.
        multiColorAdapter = new MultiColorAdapter(this, ColorService.multiColors(pref), new ColorSelected() {
            @Override
            public void onSelect(ColorDto color) {
                saveMultiColor();
            }
        });
        RecyclerView rvMulti = findViewById(R.id.rvMulti);
        rvMulti.setLayoutManager(new LinearLayoutManager(this));
        rvMulti.setAdapter(multiColorAdapter);
        // Dragging a row up or down moves it in the adapter; returning true accepts each step.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                multiColorAdapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                multiColorAdapter.onItemDismiss(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(rvMulti);
        findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds only below the limit; otherwise a toast is shown and nothing is saved.
                if (multiColorAdapter.getItemCount() < pref.getLimitColor()) {
                    multiColorAdapter.add(new ColorDto());
                    saveMultiColor();
                } else {
                    Utils.showMsg(MainActivity.this, R.string.limit_color);
                }
            }
        });
        // The preview starts from the saved list; saveMultiColor rebuilds it after each change.
        preview.addView(Utils.multiColorLayout(this, multiColorAdapter.getList()));

        final List<NotchDto> notches = Utils.getNotch(this);
        setGrid(R.id.rvNotch, notches, new ListenerCallBack() {
            @Override
            public void onSelected() {
                // The saved notch index is the checked tile's position, or 0 if none is checked.
                pref.setIndexNotch(checkedIndex(notches));
                redraw();
            }
        });
        final List<NotchDto> images = Utils.list_image();
        // Marks the saved image so the grid opens with it checked.
        images.get(pref.indexImg()).isCheck = true;
        setGrid(R.id.rvImage, images, new ListenerCallBack() {
            @Override
            public void onSelected() {
                int index = checkedIndex(images);
                // Both values are saved because ColorService tests imgId against 0 and draws the
                // image at indexImg. E.g. the tenth tile stores imgId 14 and index 9.
                pref.setImgId(images.get(index).img_id);
                pref.setIndexImg(index);
                redraw();
            }
        });
    }

    private void setColorTools() {
        // The callback saves the colour and the wheel point, so the marker can be restored on the
        // next build; a touch below the wheel stores y = height + 50, outside the wheel.
        colorTools = new ColorTools(this, pref.getColor(), new ColorToolsCallBack() {
            @Override
            public void onColor(String color) {
                pref.setColor(color);
                Point point = colorTools.getPoint();
                pref.setPointX(point.x);
                pref.setPointY(point.y);
                redraw();
            }
        });
        // A point of (0, 0) counts as nothing saved, so a point exactly at the corner is not
        // restored.
        if (pref.getPointX() != 0 || pref.getPointY() != 0) {
            colorTools.setPoint(pref.getPointX(), pref.getPointY());
        }
        // Replaces the previous ColorTools rather than adding a second one.
        colorToolsLayout.removeAllViews();
        colorToolsLayout.addView(colorTools);
    }

    private void saveMultiColor() {
        // Saves the list, rebuilds the preview from the same list, then lets the service redraw.
        pref.setMultiColor(new Gson().toJson(multiColorAdapter.getList()));
        preview.removeAllViews();
        preview.addView(Utils.multiColorLayout(this, multiColorAdapter.getList()));
        redraw();
    }

    private void setGrid(int id, List<NotchDto> list, ListenerCallBack callBack) {
        RecyclerView recyclerView = findViewById(id);
        // Six tiles per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        recyclerView.setAdapter(new ImageAdapter(this, list, callBack));
    }

    /**
     * Returns the first checked position, or 0 when none is checked.
     */
    private static int checkedIndex(List<NotchDto> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The service redraws the bar from the saved settings on each start.
     */
    private void redraw() {
        // Starting an already running service calls onStartCommand again, which rebuilds the bar.
        if (pref.getIsStart()) {
            Utils.startSV(this);
        }
    }
}
