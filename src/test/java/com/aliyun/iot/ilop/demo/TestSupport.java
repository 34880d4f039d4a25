/*
 * Helpers for the Robolectric tests. They drive the main looper until a condition holds, start the
 * home page on a chosen device file, click and then run the queued work, and sign out. describe
 * renders a device card as one line of text, turning drawables back into resource names so the
 * line can be compared with a literal.
 */
package com.aliyun.iot.ilop.demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.ilop.demo.page.ilopmain.MainActivity;
import com.philips.ipcamera.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

public class TestSupport {

    public static boolean idleUntil(BooleanSupplier condition) {
        // Polls up to 500 times about 20 ms apart, roughly 10 s, because replies come on
        // background threads and reach the main looper only later.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            LockSupport.parkNanos(20000000L);
        }
        // Returns false instead of failing, so callers can also assert that something never
        // happens.
        return false;
    }

    /**
     * Starts MainActivity, as the launcher does, on the given devices file and waits for its cards.
     */
    public static MainActivity startHome(String devicesFile, int cards) {
        // The API client reads this property when it answers, so it must be set before the
        // activity starts loading.
        System.setProperty(IoTAPIClient.DEVICES_FILE, devicesFile);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_device);
        assertTrue(idleUntil(() -> rv.getChildCount() == cards));
        return activity;
    }

    /**
     * Clicks and lets the click's posted work run (ButterKnife re-enables clicks that way).
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void signOut() {
        LoginBusiness.logout(new ILogoutCallback() {
            @Override
            public void onLogoutSuccess() {
            }

            @Override
            public void onLogoutFailed(int code, String msg) {
            }
        });
    }

    /**
     * A card as it shows: name, dot, tabs, cover and the overlays that are visible.
     */
    public static String describe(View card) {
        TextView name = card.findViewById(R.id.tv_name);
        // Index 2 is the name's right-hand drawable; a shared device shows one there.
        StringBuilder s = new StringBuilder().append(name.getText())
                .append(name.getCompoundDrawables()[2] == null ? "" : " (shared)")
                .append(" | ").append(((TextView) card.findViewById(R.id.tv_line)).getText())
                .append(' ').append(name(((ImageView) card.findViewById(R.id.iv_line)).getDrawable()))
                .append(" | tabs:");
        for (int id : new int[]{R.id.tab_playback, R.id.tab_alarm, R.id.tab_yun_service, R.id.tab_setting}) {
            View tab = card.findViewById(id);
            // Only visible tabs are listed; a tab that is not a TextView is named by its
            // background drawable.
            if (tab.getVisibility() == View.VISIBLE) {
                s.append(' ').append(tab instanceof TextView ? ((TextView) tab).getText() : name(tab.getBackground()));
            }
        }
        s.append(" | cover ").append(name(((ImageView) card.findViewById(R.id.iv_img)).getDrawable()));
        for (int id : new int[]{R.id.fl_offline, R.id.tv_yun_show, R.id.tv_to_receive}) {
            if (card.findViewById(id).getVisibility() == View.VISIBLE) {
                s.append(" | ").append(card.getResources().getResourceEntryName(id));
            }
        }
        return s.toString();
    }

    private static String name(Drawable drawable) {
        int resId = shadowOf(drawable).getCreatedFromResId();
        // A resource id of -1 means the drawable was not built from a resource, as with a
        // downloaded cover, so it is reported as snapshot.
        return resId == -1 ? "snapshot" : RuntimeEnvironment.getApplication().getResources().getResourceEntryName(resId);
    }
}
