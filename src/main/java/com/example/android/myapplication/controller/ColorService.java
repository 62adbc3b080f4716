/*
 * Keeps a coloured strip as a system overlay across the status bar while running as a foreground
 * service. Each onStartCommand posts the notification and then rebuilds the overlay from
 * PrefManager. The overlay is one FrameLayout holding a single colour view or the multi-colour
 * layout, an optional image over it and an optional notch drawable. The overlay view and
 * WindowManager are kept in fields so the next start, or onDestroy, removes the previous window
 * first. multiColors decodes the saved multi-colour JSON for both this service and the launcher.
 */
package com.example.android.myapplication.controller;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.android.myapplication.R;
import com.example.android.myapplication.common.PrefManager;
import com.example.android.myapplication.common.Utils;
import com.example.android.myapplication.model.ColorDto;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Foreground service that draws the chosen bar over the status bar. Each start redraws it from the
 * saved settings.
 */
public class ColorService extends Service {
    private static final String CHANNEL = "color_service";
    private WindowManager windowManager;
    private View bar;

    /**
     * The saved multi-colour list; an empty one when nothing is saved.
     */
    public static List<ColorDto> multiColors(PrefManager pref) {
        // Gson returns null for a null string, so the fallback always gives callers a list they
        // can add to.
        List<ColorDto> list = new Gson().fromJson(pref.getMultiColor(), new TypeToken<List<ColorDto>>() {
        }.getType());
        return list == null ? new ArrayList<ColorDto>() : list;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist from Android O on; creating the same channel again on
            // each start is harmless.
            NotificationChannel channel = new NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // The fixed id 1 makes repeated starts replace the same notification rather than add
        // another.
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_menu_view)
                .setContentText(getString(R.string.service_text))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build());
        // Rebuilding on every start is how settings changes reach the bar: the launcher simply
        // starts the service again.
        showBar();
        return START_STICKY;
    }

    private void showBar() {
        // Dropping the old window first keeps one bar on screen however often the service is
        // started.
        removeBar();
        PrefManager pref = new PrefManager(this);
        FrameLayout layout = new FrameLayout(this);
        View color;
        if (pref.isSingle()) {
            color = new View(this);
            color.setBackgroundColor(Color.parseColor(Utils.getColor(pref.getColor(), pref.getOpacity())));
        } else {
            color = Utils.multiColorLayout(this, multiColors(pref));
        }
        layout.addView(color, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // An imgId of 0 means no image; the drawable itself is chosen by indexImg, not by imgId.
        if (pref.imgId() != 0) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageResource(Utils.list_image().get(pref.indexImg()).draw);
            layout.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // A notch entry whose draw is 0 adds nothing; otherwise the drawable is centred at the top
        // at its own width.
        int notch = Utils.getNotch(this).get(pref.indexNotch()).draw;
        if (notch != 0) {
            ImageView image = new ImageView(this);
            image.setImageResource(notch);
            layout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        int height = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // The window is as tall as the system status bar, and its overlay type depends on the API
        // level. Its flags let touches and focus go to what lies below while the window may cover
        // the status bar area.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(layout, params);
        bar = layout;
    }

    /**
     * bar is null when nothing is shown, so calling this twice is harmless.
     */
    private void removeBar() {
        if (bar != null) {
            windowManager.removeView(bar);
            bar = null;
        }
    }

    @Override
    public void onDestroy() {
        removeBar();
        stopForeground(true);
        super.onDestroy();
    }
}
