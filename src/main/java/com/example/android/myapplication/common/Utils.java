/*
 * Static helpers shared across the app: toasts, starting and stopping ColorService, scheduling a
 * one-shot AlarmReceiver broadcast, fragment replacement, store links and color conversion. A
 * color moves as a packed int, becomes a six-digit hex string through getColorString, and then an
 * eight-digit string through getColor. getView parses that string to paint one stripe, and
 * multiColorLayout lays such stripes side by side. setAlarm and cancelAlarm build matching
 * PendingIntents through the shared requestCode. getNotch and list_image return fixed NotchDto
 * lists, and getNotch flags the entry at the saved notch index.
 */
package com.example.android.myapplication.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.myapplication.R;
import com.example.android.myapplication.controller.BroadcastReceiver.AlarmReceiver;
import com.example.android.myapplication.controller.ColorService;
import com.example.android.myapplication.model.ColorDto;
import com.example.android.myapplication.model.NotchDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Utils {

    static String TAG = Utils.class.getSimpleName();

    /**
     * Shared by setAlarm and cancelAlarm; cancel only matches an alarm whose PendingIntent has the
     * same request code and an equal intent.
     */
    public static int requestCode = 911;

    /**
     * Looks the id up through the context's resources; an unknown id makes getString throw
     * Resources.NotFoundException.
     */
    public static String getMsg(Context context, int id){
        return context.getResources().getString(id);
    }

    public static void showMsg(Context context, int id){
        Toast.makeText(context, getMsg(context, id),Toast.LENGTH_SHORT).show();
    }

    public static void showMsg(Context context, String msg){
        Toast.makeText(context, msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Walks the services ActivityManager reports and matches on fully qualified class name, using
     * the application instance rather than a caller context. From API 26 getRunningServices
     * reports only the caller's own services.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Strips '#' and puts the opacity table entry in front of the digits, e.g. "#1A2B3C" with
     * opacity 5 gives "#" + opacityValue[5] + "1A2B3C". An opacity outside the table's bounds
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String getColor(String color, int opacity){
        String c = color.replace("#", "");
        String opacityValue = Statics.opacityValue[opacity];

        return "#"+opacityValue+c;
    }

    /**
     * Any exception from stopService is caught and only printed, so callers never see a failure.
     */
    public static void stopSV(Context context){
        try {
            Intent intent = new Intent(context, ColorService.class);
            context.stopService(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Exceptions while starting, such as a start refused by the system, are caught and only
     * printed.
     */
    public static void startSV(Context context){
        try {
            Intent intent = new Intent(context, ColorService.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // From API 26 the service must be started as a foreground service, and it then has to
            // call startForeground within a short time or the system stops it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the same receiver intent, request code and flags as setAlarm, so
     * AlarmManager.cancel removes that pending alarm.
     */
    public static void cancelAlarm(Context context){
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent, 0);
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    public static void setAlarm(Context context) {

        Calendar calendar = Calendar.getInstance();
        // Target is now plus 600000 ms (1000 × 60 × 10), with seconds zeroed and milliseconds
        // kept; e.g. 14:03:45 becomes 14:13:00, so it fires up to 59 s before ten minutes are up.
        calendar.setTimeInMillis(calendar.getTimeInMillis() + (1000 * 60 * 10 ));
        calendar.set(Calendar.SECOND, 0);

        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent, 0);
        AlarmManager am =(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // One-shot wake-up alarm; setting it again with an equal PendingIntent replaces the
        // earlier one. From API 19 the system may defer delivery.
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);

    }

    /**
     * Replaces whatever fragment is in container resId. A back stack entry is added only for a
     * non-blank name, so with null, "" or whitespace the Back button does not undo the replace.
     */
    public static void addFragment(FragmentManager fragmentManager, String addToBackStack, int resId,
                                   Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (addToBackStack != null && addToBackStack.trim().length() > 0) {
            transaction.addToBackStack(addToBackStack);
        }
        transaction.replace(resId, fragment);
        transaction.commit();
    }

    /**
     * Masks off the alpha byte and formats the low 24 bits as six uppercase hex digits; e.g.
     * 0xFF112233 gives "#112233".
     */
    public static String getColorString(int intColor) {
        return String.format("#%06X", (0xFFFFFF & intColor));
    }

    /**
     * Tries the market: scheme first, and falls back to the web store URL only if no activity
     * handles it.
     */
    public static void linkToStore(Activity activity, String appId) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appId)));
        }
    }

    /**
     * Adds one stripe per ColorDto in reverse list order, so the last item ends up leftmost. Equal
     * weights of 1 split the width evenly, e.g. three colors each take a third. An empty list
     * gives an empty layout.
     */
    public static LinearLayout multiColorLayout(Context context, List<ColorDto> list){
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(param);
        for (int i=list.size()-1; i>=0; i--){
            layout.addView(getView(context, list.get(i)));
        }

        return layout;
    }

    /**
     * Chains getColorString and getColor, then parses the result; Color.parseColor throws
     * IllegalArgumentException if the combined string is not a valid color.
     */
    public static TextView getView(Context context, ColorDto obj){
        TextView textView = new TextView(context);
        textView.setBackgroundColor(Color.parseColor(Utils.getColor(Utils.getColorString(obj.color), obj.opacity)));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        textView.setLayoutParams(param);
        return textView;
    }

    /**
     * Builds nine entries in three groups of three. The saved notch index is a position in this
     * list, so reordering entries changes which one a stored value selects; an index outside 0..8
     * leaves every entry unchecked.
     */
    public static List<NotchDto> getNotch(Context context){
        List<NotchDto> list = new ArrayList<>();

        list.add(new NotchDto(R.drawable.notch_image));
        list.add(new NotchDto(R.drawable.notch_image_small, true));
        list.add(new NotchDto(1, 0));

        list.add(new NotchDto(R.drawable.notch_image_2));
        list.add(new NotchDto(R.drawable.notch_image_2_small, true));
        list.add(new NotchDto(1, 0));

        list.add(new NotchDto(R.drawable.notch_image_3));
        list.add(new NotchDto(R.drawable.notch_image_3_small, true));
        list.add(new NotchDto(1, 0));

        int index = new PrefManager(context).indexNotch();
        for (int i=0; i<list.size(); i++){
            if (i==index){
                list.get(i).isCheck = true;
                break;
            }
        }

        return list;
    }

    /**
     * Returns a fixed list in which three-argument entries carry a drawable and a third int,
     * interleaved with two-argument entries whose first value cycles 1 to 4. The third values are
     * not in list order (14 follows 6), so list position and that value differ.
     */
    public static List<NotchDto> list_image(){
        List<NotchDto> list = new ArrayList<>();

        list.add(new NotchDto(0, R.drawable.color_1, 0));
        list.add(new NotchDto(1, 0));

        list.add(new NotchDto(0, R.drawable.color_2, 1));
        list.add(new NotchDto(0, R.drawable.color_3, 2));
        list.add(new NotchDto(0, R.drawable.color_4, 3));
        list.add(new NotchDto(0, R.drawable.color_5, 4));
        list.add(new NotchDto(0, R.drawable.img_1, 5));
        list.add(new NotchDto(2, 0));

        list.add(new NotchDto(0, R.drawable.img_2, 6));
        list.add(new NotchDto(0, R.drawable.img_3, 14));
        list.add(new NotchDto(0, R.drawable.img_4, 15));
        list.add(new NotchDto(0, R.drawable.img_5, 16));
        list.add(new NotchDto(0, R.drawable.img_6, 17));
        list.add(new NotchDto(3, 0));

        list.add(new NotchDto(0, R.drawable.img_7, 18));
        list.add(new NotchDto(0, R.drawable.img_8, 19));
        list.add(new NotchDto(0, R.drawable.img_9, 20));
        list.add(new NotchDto(0, R.drawable.img_10, 21));
        list.add(new NotchDto(0, R.drawable.img_11, 22));
        list.add(new NotchDto(4, 0));

        list.add(new NotchDto(0, R.drawable.img_12, 23));
        list.add(new NotchDto(0, R.drawable.img_13, 24));
        list.add(new NotchDto(0, R.drawable.img_14, 25));
        list.add(new NotchDto(0, R.drawable.img_15, 26));
        list.add(new NotchDto(0, R.drawable.img_16, 27));
        list.add(new NotchDto(1, 0));

        list.add(new NotchDto(0, R.drawable.img_17, 28));
        list.add(new NotchDto(0, R.drawable.img_18, 29));
        list.add(new NotchDto(0, R.drawable.img_19, 30));
        list.add(new NotchDto(0, R.drawable.img_20, 31));
        list.add(new NotchDto(0, R.drawable.img_21, 32));
        list.add(new NotchDto(2, 0));

        list.add(new NotchDto(0, R.drawable.img_22, 33));
        list.add(new NotchDto(0, R.drawable.img_23, 34));
        list.add(new NotchDto(0, R.drawable.img_24, 35));
        list.add(new NotchDto(0, R.drawable.img_25, 36));
        list.add(new NotchDto(0, R.drawable.img_26, 37));
        list.add(new NotchDto(3, 0));

        list.add(new NotchDto(0, R.drawable.img_27, 38));
        list.add(new NotchDto(0, R.drawable.img_28, 39));
        list.add(new NotchDto(0, R.drawable.img_29, 40));
        list.add(new NotchDto(0, R.drawable.img_30, 41));
        list.add(new NotchDto(0, R.drawable.img_31, 42));
        list.add(new NotchDto(4, 0));

        list.add(new NotchDto(0, R.drawable.img_32, 43));
        list.add(new NotchDto(0, R.drawable.img_33, 44));
        list.add(new NotchDto(0, R.drawable.img_34, 45));

        // These entries take the values 7 to 13, filling the gap left between 6 and 14 earlier in
        // the list.
        list.add(new NotchDto(0, R.drawable.premium_1, 7));
        list.add(new NotchDto(0, R.drawable.premium_2, 8));
        list.add(new NotchDto(1, 0));

        list.add(new NotchDto(0, R.drawable.premium_3, 9));
        list.add(new NotchDto(0, R.drawable.premium_4, 10));
        list.add(new NotchDto(0, R.drawable.premium_5, 11));
        list.add(new NotchDto(0, R.drawable.premium_6, 12));
        list.add(new NotchDto(0, R.drawable.premium_7, 13));
        list.add(new NotchDto(2, 0));

        list.add(new NotchDto(0, R.drawable.img_35, 46));
        list.add(new NotchDto(0, R.drawable.img_36, 47));
        list.add(new NotchDto(0, R.drawable.img_37, 48));
        list.add(new NotchDto(0, R.drawable.img_38, 49));
        list.add(new NotchDto(0, R.drawable.img_39, 50));
        list.add(new NotchDto(3, 0));

        list.add(new NotchDto(0, R.drawable.img_40, 51));
        list.add(new NotchDto(0, R.drawable.img_41, 52));
        list.add(new NotchDto(0, R.drawable.img_42, 53));
        list.add(new NotchDto(0, R.drawable.img_43, 54));
        list.add(new NotchDto(0, R.drawable.img_44, 55));
        list.add(new NotchDto(4, 0));

        list.add(new NotchDto(0, R.drawable.img_45, 56));
        list.add(new NotchDto(0, R.drawable.img_46, 57));
        list.add(new NotchDto(0, R.drawable.img_47, 58));
        list.add(new NotchDto(0, R.drawable.img_48, 59));
        list.add(new NotchDto(0, R.drawable.img_49, 60));
        list.add(new NotchDto(1, 0));

        list.add(new NotchDto(0, R.drawable.img_50, 61));
        list.add(new NotchDto(0, R.drawable.img_51, 62));
        list.add(new NotchDto(0, R.drawable.img_52, 63));
        list.add(new NotchDto(0, R.drawable.img_53, 64));
        list.add(new NotchDto(0, R.drawable.img_54, 65));
        list.add(new NotchDto(2, 0));

        list.add(new NotchDto(0, R.drawable.img_55, 66));
        list.add(new NotchDto(0, R.drawable.img_56, 67));
        list.add(new NotchDto(0, R.drawable.img_57, 68));
        list.add(new NotchDto(0, R.drawable.img_58, 69));
        list.add(new NotchDto(0, R.drawable.img_59, 70));
        list.add(new NotchDto(3, 0));

        list.add(new NotchDto(0, R.drawable.img_60, 71));
        list.add(new NotchDto(0, R.drawable.img_61, 72));
        list.add(new NotchDto(0, R.drawable.img_62, 73));
        list.add(new NotchDto(0, R.drawable.img_63, 74));
        list.add(new NotchDto(0, R.drawable.img_64, 75));
        list.add(new NotchDto(4, 0));

        list.add(new NotchDto(0, R.drawable.img_65, 76));
        list.add(new NotchDto(0, R.drawable.img_66, 77));
        list.add(new NotchDto(0, R.drawable.img_67, 78));
        list.add(new NotchDto(0, R.drawable.img_68, 79));
        list.add(new NotchDto(0, R.drawable.img_69, 80));
        list.add(new NotchDto(1, 0));

        list.add(new NotchDto(0, R.drawable.img_70, 81));
        list.add(new NotchDto(0, R.drawable.img_71, 82));
        list.add(new NotchDto(0, R.drawable.img_72, 83));
        list.add(new NotchDto(2, 0));


        return list;
    }
}
