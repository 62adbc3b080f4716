/*
 * Drives MainActivity under Robolectric as a user would, by clicks, touches and dialog buttons.
 * Each test checks the results in PrefManager, the started services, alarms and activities, and
 * the views. Helpers find rows in RecyclerViews, search dialog views, and run the main looper
 * after each click so posted work finishes. saved() decodes the stored multi-colour list the same
 * way ColorService does.
 */
package com.example.android.myapplication;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.android.myapplication.common.PrefManager;
import com.example.android.myapplication.controller.ColorService;
import com.example.android.myapplication.model.ColorDto;
import com.example.android.myapplication.view.MainActivity;
import com.example.android.myapplication.view.colorpickerview.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's features, each driven through the launcher screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app = RuntimeEnvironment.getApplication();
    private PrefManager pref = new PrefManager(app);
    private MainActivity activity;

    @Before
    public void start() {
        // setupActivity creates, resumes and shows the activity, so views such as the wheel are
        // measured and laid out.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private void click(View view) {
        view.performClick();
        // Runs work the click posted, such as adapter updates.
        shadowOf(getMainLooper()).idle();
    }

    /** A touch on the wheel; a point beyond the rim takes the rim's colour. */
    private static void touch(ColorPickerView wheel, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN selects; the up event ends the gesture.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Depth-first search for the first view of the given type, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View row(int list, int position, int view) {
        RecyclerView recyclerView = activity.findViewById(list);
        // Only bound rows have a holder, so the position must be on screen.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    private List<ColorDto> saved() {
        return ColorService.multiColors(pref);
    }

    @Test
    public void showTheBar() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowSettings.setCanDrawOverlays(true);
        // With permission, switching on saves the flag, starts the service and schedules an alarm;
        // switching off reverses all three.
        click(activity.findViewById(R.id.swStart));
        assertTrue(pref.getIsStart());
        assertEquals(ColorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        click(activity.findViewById(R.id.swStart));
        assertFalse(pref.getIsStart());
        assertEquals(ColorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void showTheBarWithoutPermissionAsksForIt() {
        // Without permission the flag stays false, the overlay settings page opens and no service
        // starts.
        ShadowSettings.setCanDrawOverlays(false);
        click(activity.findViewById(R.id.swStart));
        assertFalse(pref.getIsStart());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void singleColour() {
        ColorPickerView wheel = activity.findViewById(R.id.colorPickerView);
        TextView label = activity.findViewById(R.id.textView);
        assertEquals("#ffffff", pref.getColor());
        // Right of the wheel gives hue 0 and, beyond the rim, saturation 1, so the colour is
        // #FF0000.
        touch(wheel, wheel.getWidth() + 50, wheel.getHeight() / 2);
        assertEquals("#FF0000", label.getText().toString());
        assertEquals("#FF0000", pref.getColor());
        // Below the wheel gives hue 90, so the colour is #80FF00; the saved point is the raw
        // touch, even outside the wheel.
        touch(wheel, wheel.getWidth() / 2, wheel.getHeight() + 50);
        assertEquals("#80FF00", label.getText().toString());
        assertEquals("#80FF00", pref.getColor());
        assertEquals(wheel.getWidth() / 2, pref.getPointX());
        assertEquals(wheel.getHeight() + 50, pref.getPointY());
    }

    @Test
    public void presetPalette() {
        // #2196F3 is preset 5, so that row shows the check; tapping preset 2 saves #9C27B0, closes
        // the sheet and updates the label.
        pref.setColor("#2196F3");
        click(activity.findViewById(R.id.btnPalette));
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView colors = sheet.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, colors.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.ivCheck).getVisibility());
        click(colors.findViewHolderForAdapterPosition(2).itemView);
        assertFalse(sheet.isShowing());
        assertEquals("#9C27B0", pref.getColor());
        assertEquals("#9C27B0", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void multiColour() throws Exception {
        // Starting from an empty list, the adds up to the limit save 3 rows; one more shows the
        // limit toast and saves nothing.
        click(activity.findViewById(R.id.swMulti));
        assertFalse(pref.isSingle());
        for (int i = 0; i < PrefManager.colorLimit; i++) {
            click(activity.findViewById(R.id.btnAdd));
        }
        assertEquals(3, saved().size());
        click(activity.findViewById(R.id.btnAdd));
        assertEquals(app.getString(R.string.limit_color), ShadowToast.getTextOfLatestToast());
        assertEquals(3, saved().size());

        // Picking below the wheel and pressing OK saves 0xFF80FF00 to row 0.
        click(row(R.id.rvMulti, 0, R.id.btnColor));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = find(picker.getWindow().getDecorView(), ColorPickerView.class);
        touch(wheel, wheel.getWidth() / 2, wheel.getHeight() + 50);
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0xFF80FF00, saved().get(0).color);

        SeekBar seekBar = (SeekBar) row(R.id.rvMulti, 1, R.id.seekBar);
        // The opacity is saved when tracking stops, so that listener method is called directly.
        seekBar.setProgress(4);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(getMainLooper()).idle();
        assertEquals(4, saved().get(1).opacity);

        RecyclerView rows = activity.findViewById(R.id.rvMulti);
        // The helper's callback is private. ItemTouchHelper registers itself as the list's first
        // item decoration, so the callback is read from it to drive onMove.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(rows.getItemDecorationAt(0))).onMove(rows,
                rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(2));
        shadowOf(getMainLooper()).idle();
        // Moving row 0 to row 2 shifts the others up: the picked colour ends at 2 and the
        // opacity-4 row at 0.
        assertEquals(0xFF80FF00, saved().get(2).color);
        assertEquals(4, saved().get(0).opacity);

        seekBar = (SeekBar) row(R.id.rvMulti, 0, R.id.seekBar);
        seekBar.setProgress(0);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(getMainLooper()).idle();
        // Opacity 0 makes the row's preview fully transparent.
        assertEquals(0, ((ColorDrawable) row(R.id.rvMulti, 0, R.id.tvPreview).getBackground()).getAlpha());

        // Closing row 0 leaves 2 rows, the first being the untouched one with opacity 10.
        click(row(R.id.rvMulti, 0, R.id.ivClose));
        assertEquals(2, saved().size());
        assertEquals(10, saved().get(0).opacity);
    }

    @Test
    public void colourDialogWithoutAPickKeepsTheColourAndCancelChangesNothing() {
        click(activity.findViewById(R.id.btnAdd));
        click(row(R.id.rvMulti, 0, R.id.btnColor));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // OK without a pick keeps the new row's colour 0xFFFF0000, since the dialog skips the
        // wheel's first report.
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0xFFFF0000, saved().get(0).color);

        click(row(R.id.rvMulti, 0, R.id.btnColor));
        picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = find(picker.getWindow().getDecorView(), ColorPickerView.class);
        touch(wheel, wheel.getWidth() / 2, wheel.getHeight() + 50);
        // Cancel after a pick changes nothing.
        click(picker.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(0xFFFF0000, saved().get(0).color);
    }

    @Test
    public void notch() {
        // Checking tile 4 after tile 3 leaves only tile 4 checked and saved.
        click(row(R.id.rvNotch, 3, R.id.root));
        click(row(R.id.rvNotch, 4, R.id.root));
        assertEquals(4, pref.indexNotch());
        assertEquals(View.GONE, row(R.id.rvNotch, 3, R.id.ivCheck).getVisibility());
        assertEquals(View.VISIBLE, row(R.id.rvNotch, 4, R.id.ivCheck).getVisibility());
    }

    @Test
    public void image() {
        // Tile 9 stores imgId 14 and index 9, and moves the check from tile 0.
        click(row(R.id.rvImage, 9, R.id.root));
        assertEquals(14, pref.imgId());
        assertEquals(9, pref.indexImg());
        assertEquals(View.GONE, row(R.id.rvImage, 0, R.id.ivCheck).getVisibility());
        assertEquals(View.VISIBLE, row(R.id.rvImage, 9, R.id.ivCheck).getVisibility());
    }
}
