package com.example.android.myapplication.controller.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.android.myapplication.common.PrefManager;
import com.example.android.myapplication.common.Utils;
import com.example.android.myapplication.controller.ColorService;

/**
 * Fires every ten minutes while the bar should show: restarts the service if it died and arms the
 * next alarm.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (new PrefManager(context).getIsStart()) {
            if (!Utils.isMyServiceRunning(ColorService.class)) {
                Utils.startSV(context);
            }
            Utils.setAlarm(context);
        }
    }
}
