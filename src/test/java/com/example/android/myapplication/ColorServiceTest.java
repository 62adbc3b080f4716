/*
 * Starts ColorService and AlarmReceiver directly under Robolectric and checks the overlay windows,
 * the foreground notification, started services and scheduled alarms. Each test sets PrefManager
 * first because the service reads it at every start.
 */
package com.example.android.myapplication;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.android.myapplication.common.PrefManager;
import com.example.android.myapplication.controller.BroadcastReceiver.AlarmReceiver;
import com.example.android.myapplication.controller.ColorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColorServiceTest {
    private Application app = RuntimeEnvironment.getApplication();
    private PrefManager pref = new PrefManager(app);

    private List<View> bars() {
        // The views added through the window manager, that is, the bars on screen.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private int backgroundOf(View view) {
        // Fails with a cast error unless the view's background is a plain ColorDrawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void startedServiceShowsTheSingleColourInTheForeground() {
        pref.setColor("#112233");
        // Opacity 5 selects alpha "80" from Statics.opacityValue, so the bar should be #80112233.
        pref.setOpacity(5);
        ServiceController<ColorService> service = Robolectric.buildService(ColorService.class).create().startCommand(0, 1);
        // A second start must replace the bar, not add another.
        service.startCommand(0, 2);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertEquals(1, bars().size());
        // The colour view is the bar's first child.
        assertEquals(Color.parseColor("#80112233"), backgroundOf(((ViewGroup) bars().get(0)).getChildAt(0)));
        service.destroy();
        // Destroying the service removes the window.
        assertTrue(bars().isEmpty());
    }

    @Test
    public void multiColourBarIsReversedWithTheNotchOnTop() {
        pref.setSingle(false);
        // Colours are stored as ints, red first and blue second, both at full opacity.
        pref.setMultiColor("[{\"color\":" + Color.RED + ",\"opacity\":10},{\"color\":" + Color.BLUE + ",\"opacity\":10}]");
        pref.setIndexNotch(3);
        Robolectric.buildService(ColorService.class).create().startCommand(0, 1);
        ViewGroup bar = (ViewGroup) bars().get(0);
        ViewGroup colors = (ViewGroup) bar.getChildAt(0);
        // The layout shows the list reversed: blue first, red second.
        assertEquals(Color.BLUE, backgroundOf(colors.getChildAt(0)));
        assertEquals(Color.RED, backgroundOf(colors.getChildAt(1)));
        // The notch is added last; index 3 uses notch_image_2.
        ImageView notch = (ImageView) bar.getChildAt(bar.getChildCount() - 1);
        assertEquals(R.drawable.notch_image_2, shadowOf(notch.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void alarmRestartsTheServiceOnlyWhileTheBarShouldShow() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Fresh preferences have isStart false, so nothing is started or scheduled.
        new AlarmReceiver().onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        pref.setIsStart(true);
        // With the flag set and no service running, the service is started and the next alarm
        // armed.
        new AlarmReceiver().onReceive(app, new Intent());
        assertEquals(ColorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
