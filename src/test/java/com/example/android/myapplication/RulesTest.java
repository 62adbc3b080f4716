/*
 * Checks, under Robolectric, the helpers behind colour strings, the multi-colour layout, store
 * links and stored preferences. Each test builds its own inputs and compares one helper's result
 * with fixed values, so the tests share no state and can run in any order.
 */
package com.example.android.myapplication;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.LinearLayout;

import com.example.android.myapplication.common.PrefManager;
import com.example.android.myapplication.common.Utils;
import com.example.android.myapplication.model.ColorDto;
import com.example.android.myapplication.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The colour, layout, store-link and preference rules that the screen and the service use.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void colourStrings() {
        // An opacity of 0 becomes alpha 00 and an opacity of 10 becomes FF, placed in front of the
        // six hex digits.
        assertEquals("#00FF0000", Utils.getColor("#FF0000", 0));
        assertEquals("#FFFF0000", Utils.getColor("#FF0000", 10));
        // The alpha byte 0x80 is dropped and only the RGB part is printed.
        assertEquals("#0000FF", Utils.getColorString(0x800000FF));
    }

    @Test
    public void multiColorLayoutPutsLastEntryLeftmost() {
        // red keeps ColorDto's default colour, which the second assertion expects to be Color.RED.
        ColorDto red = new ColorDto();
        ColorDto blue = new ColorDto();
        blue.color = Color.BLUE;
        LinearLayout layout = Utils.multiColorLayout(RuntimeEnvironment.getApplication(), Arrays.asList(red, blue));
        // The list is red then blue, yet blue is child 0, so the layout places the entries in
        // reverse order.
        assertEquals(Color.BLUE, ((ColorDrawable) layout.getChildAt(0).getBackground()).getColor());
        assertEquals(Color.RED, ((ColorDrawable) layout.getChildAt(1).getBackground()).getColor());
    }

    @Test
    public void linkToStoreFallsBackToTheWebWithoutAStoreApp() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With activity checking on, Robolectric starts only intents that a registered activity
        // resolves, so the store intent has no handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=app.id";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        Utils.linkToStore(activity, "app.id");
        // The started intent must carry the web address, not the store one.
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void clearDataBringsBackTheDefaults() {
        PrefManager pref = new PrefManager(RuntimeEnvironment.getApplication());
        pref.setOpacity(3);
        pref.setColor("#000000");
        pref.setSingle(false);
        // After clearing, each getter must return its default rather than the value just set.
        pref.clearData();
        assertEquals(10, pref.getOpacity());
        assertEquals("#ffffff", pref.getColor());
        assertEquals(true, pref.isSingle());
    }
}
