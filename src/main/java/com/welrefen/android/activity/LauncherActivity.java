/*
 * Runs the launch screen. onCreate records the screen size on the shared Tonight object and sets a
 * background from a random downloaded image or a cropped bundled drawable. It then either shows
 * login and register buttons or schedules a delayed message that moves on. It also installs a
 * home-screen shortcut once, fetches a promotion context when online and not yet fetched, and
 * starts GetNextLaunchImgService; Back exits the whole app.
 */
package com.welrefen.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.Tonight;
import com.welrefen.android.util.BitmapUtils;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.services.GetNextLaunchImgService;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.widget.ShareActivity;

import java.io.File;

public class LauncherActivity extends ShareActivity {

    /**
     * Captured once when the class loads, so Tonight.instance must already be set by then.
     */
    static Tonight app3 = Tonight.instance;

    private TextView loginButton;
    private TextView registerButton;
    private String needLogin;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on key down and exits the app instead of returning to an earlier
        // screen.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            AppUtils.exitApp(this);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        // Only whether the extra exists matters; its value is never read.
        if (this.getIntent() != null)
            needLogin = this.getIntent().getStringExtra("needLogin");
        createShortcut();
        // Must run before the background code below, which crops the fallback drawable to the
        // width and height stored here.
        saveScreenMetrics();
        View root = findViewById(R.id.root);
        BitmapDrawable bgDrawable = null;
        // pick a random previously downloaded launch image, if any
        File folder = new File(Tonight.instance.getImgDir());
        File[] files = folder.listFiles();
        if (files != null && files.length != 0) {
            // Picks a uniform index below files.length; with 3 files, a random 0.7 gives
            // floor(2.1) = 2.
            int pos = (int) Math.floor(Math.random() * files.length);
            bgDrawable = new BitmapDrawable(files[pos].getAbsolutePath());
        }
        // Catching Error as well as Exception means a failure in cropResourceToSize or in setting
        // the background, an OutOfMemoryError included, is only logged and onCreate goes on.
        try {
            if (bgDrawable != null) {
                root.setBackgroundDrawable(bgDrawable);
            } else {
                Drawable dd = BitmapUtils.cropResourceToSize(app3.getDmWidth(), app3.getDmHeight(),
                        R.drawable.drawable_launcher, app3);
                root.setBackgroundDrawable(dd);
            }
        } catch (Exception e) {
            Log.d(AppConfig.logTag, "--------------------------------> Exception in LauncherActivity.fitViewBackground: " + e.getMessage());
        } catch (Error e) {
            Log.d(AppConfig.logTag, "--------------------------------> Error in LauncherActivity.fitViewBackground");
        }
        TextView appVersion = (TextView) findViewById(R.id.app_version);
        if (AppConfig.debugMode) {
            appVersion.setText("演示版本");
        } else {
            appVersion.setText(app3.getAppChannel());
        }

        View loginBar = findViewById(R.id.login_bar);
        TextView debugBtn = (TextView) findViewById(R.id.debug_btn);
        // The buttons appear only when nobody is signed in and the caller passed needLogin; in
        // every other case no buttons are wired and the screen moves on through the delayed
        // message alone.
        if (app3.getMember() == null && needLogin != null) {
            loginBar.setVisibility(View.VISIBLE);
            loginButton = (TextView) findViewById(R.id.login_btn);
            registerButton = (TextView) findViewById(R.id.register_btn);
            loginButton.setOnClickListener(new LauncherLoginListener(this));
            registerButton.setOnClickListener(new LauncherRegisterListener(this));
            debugBtn.setOnClickListener(new LauncherEnterListener(this));
        } else {
            loginBar.setVisibility(View.GONE);
            debugBtn.setVisibility(View.GONE);
            startDelayedNavigation();
        }

        if (app3.isNetworkConnected()) {
            // The fetch is skipped while hasGotPromotionId is true or the device is offline.
            if (!app3.hasGotPromotionId()) {
                fetchDownloadContext();
            }
        } else {
            AppUtils.showToast("当前无可用网络（但验票功能依然可用）");
        }
        // Started on every launch, online or not.
        startService(new Intent(this, GetNextLaunchImgService.class));
    }

    private void fetchDownloadContext() {
        PromotionIdCallback task = new PromotionIdCallback(this, this, ApiEndpoint.GET_DL_CONTEXT, null, "", true);
        task.execute();
    }

    @SuppressLint("HandlerLeak")
    private void startDelayedNavigation() {
        LauncherHandler handler = new LauncherHandler(this);
        // Sends message 0 to LauncherHandler after 1000 ms, so the launch screen stays up for
        // about a second.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    private void createShortcut() {
        // The flag is set and saved before the broadcast, so the shortcut request goes out at most
        // once even if the launcher ignores it.
        if (!app3.isCreatedShortCut()) {
            app3.setCreatedShortCut(true);
            app3.savePreferences();
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            // Asks the launcher not to add a second icon with this name.
            shortcut.putExtra("duplicate", false);
            Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
            shortcutIntent.setClassName(this, getClass().getName());
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, R.drawable.logo);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            sendBroadcast(shortcut);
        }
    }

    private void saveScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        app3.setDmWidth(dm.widthPixels);
        app3.setDmHeight(dm.heightPixels);
    }
}
