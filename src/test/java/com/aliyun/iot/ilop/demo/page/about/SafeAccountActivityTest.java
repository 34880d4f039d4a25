/*
 * Robolectric tests for the account security screen, opened from the home page's title bar the way
 * a user would. They check four things: the left title control closes the screen, and change
 * password opens the reset form filled with the signed-in phone and location code. They also check
 * that ButterKnife sets and clears the row listeners, and that unregister either clears
 * preferences and restarts the home page in a new task or reports failure without a session.
 */
package com.aliyun.iot.ilop.demo.page.about;

import static com.aliyun.iot.ilop.demo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.push.PushManager;
import com.aliyun.iot.demo.ipcview.dialog.PromoptDialog;
import com.aliyun.iot.demo.ipcview.utils.SpUtil;
import com.aliyun.iot.ilop.demo.page.ilopmain.MainActivity;
import com.aliyun.iot.ilop.demo.page.login3rd.OAResetPasswordActivity;
import com.philips.ipcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SafeAccountActivityTest {
    private MainActivity home;

    // Opens the screen from the home page's title bar, as a user does.
    private SafeAccountActivity open() {
        home = startHome("devices.json", 5);
        // Child 1 is taken as the title bar's right control; Robolectric only records the started
        // Intent, so the screen is built from it here.
        click(((ViewGroup) home.findViewById(R.id.title_main)).getChildAt(1));
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(SafeAccountActivity.class, intent).setup().get();
    }

    private static Intent changePassword(SafeAccountActivity screen) {
        click(screen.findViewById(R.id.ll_modify_password));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void titleBarLeftControlClosesTheScreen() {
        SafeAccountActivity screen = open();
        click(screen.fl_titlebar.getChildAt(0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changePasswordOpensTheResetFormPrefilledWhenSignedIn() {
        SafeAccountActivity screen = open();
        // The user info is set after the screen opens; the extras take its values at the time of
        // the click.
        LoginBusiness.getUserInfo().userPhone = "13800000000";
        LoginBusiness.getUserInfo().mobileLocationCode = "86";
        OAResetPasswordActivity reset = Robolectric.buildActivity(OAResetPasswordActivity.class, changePassword(screen)).setup().get();
        assertEquals("13800000000", ((EditText) reset.findViewById(R.id.et_mobile)).getText().toString());
        assertEquals("86", ((EditText) reset.findViewById(R.id.et_location_code)).getText().toString());

        // An empty location code leaves out the LocationCode extra entirely.
        LoginBusiness.getUserInfo().mobileLocationCode = "";
        assertFalse(changePassword(screen).hasExtra("LocationCode"));

        signOut();
        // After sign-out, a fresh screen starts nothing, so the recorded Intent is null.
        assertNull(changePassword(Robolectric.buildActivity(SafeAccountActivity.class).setup().get()));
    }

    @Test
    public void bindingSendsRowClicksAndUnbindsOnce() {
        SafeAccountActivity screen = open();
        // A second, separate binding: unbinding it clears the bound field and the row's listener,
        // and unbinding the same Unbinder again throws.
        Unbinder unbinder = ButterKnife.bind(screen);
        assertTrue(screen.findViewById(R.id.ll_logout_account).hasOnClickListeners());
        unbinder.unbind();
        assertNull(screen.fl_titlebar);
        assertFalse(screen.findViewById(R.id.ll_logout_account).hasOnClickListeners());
        assertThrows(IllegalStateException.class, unbinder::unbind);
    }

    private static void unregister(SafeAccountActivity screen, int button) {
        click(screen.findViewById(R.id.ll_logout_account));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    @Test
    public void unregisterLogsOutClearsAndStartsAfresh() {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds a saved cover path so the clearing can be seen.
        SpUtil.putValue(app, "dev_snap_cam1", "/cover.png");
        SafeAccountActivity screen = open();
        unregister(screen, AlertDialog.BUTTON_POSITIVE);
        // Waits until push is connected again before checking the other effects.
        assertTrue(idleUntil(() -> PushManager.getInstance().isConnected()));
        assertEquals("Unregistered", ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtil.getSharedPreferences(app).getAll().isEmpty());
        assertTrue(screen.isFinishing() && home.isFinishing());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK starts the home page in a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
    }

    @Test
    public void unregisterFailsWithoutSessionAndCancelSendsNothing() {
        SafeAccountActivity screen = open();
        // Cancel only closes the prompt; the latest dialog is still the PromoptDialog, so no
        // progress dialog appeared.
        unregister(screen, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromoptDialog);

        signOut();
        // When signed out, confirming must fail: the progress dialog is captured, and once the
        // failure toast appears it must be dismissed while the screen stays open.
        unregister(screen, AlertDialog.BUTTON_POSITIVE);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(idleUntil(() -> "Unregister failed".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(progress.isShowing());
        assertFalse(screen.isFinishing());
    }
}
