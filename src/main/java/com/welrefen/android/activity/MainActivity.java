/*
 * Hosts the main screen: a dock of tab icons above one container where each DockTab's fragment is
 * added on first visit and afterwards hidden or shown. A dock click passes through onClick, then
 * selectTabChecked, which may first offer a city switch, then selectTab, which decides whether ME
 * is rebuilt, then switchTab, which edits fragments in one transaction. While resumed it reads the
 * accelerometer to open the shake screen, and it registers itself on the shared Tonight object.
 */
package com.welrefen.android.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrefen.android.R;
import com.welrefen.android.Tonight;
import com.welrefen.android.model.City;
import com.welrefen.android.model.DockTab;
import com.welrefen.android.services.ExitUploadService;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.common.ImageHandler;
import com.welrefen.android.common.ImageLoader;
import com.welrefen.android.widget.BaseFragment;
import com.welrefen.android.widget.MessageHandler;

import java.util.Set;
import java.util.TreeSet;

public class MainActivity extends FragmentActivity implements SensorEventListener, android.view.View.OnClickListener {

    static Tonight app = Tonight.instance;
    SensorManager sensorManager = null;
    Vibrator vibrator = null;
    /**
     * Indexed by DockTab ordinal; initTabs fills slot i from DockTab.values()[i], and every later
     * lookup uses ordinal().
     */
    private ImageView[] tabIcons = new ImageView[DockTab.values().length];
    private Fragment[] tabFragments = new Fragment[DockTab.values().length];
    private ImageHandler stateHelper = new ImageHandler();
    private ImageLoader lifecycleHelper = new ImageLoader(stateHelper);
    private MessageHandler uiHandler = new MessageHandler();
    // ordinals of the tabs whose fragments have already been added
    private Set shownTabs = new TreeSet();
    /**
     * Both times start at 0, so the first back press always shows the toast and the first visit to
     * ME always rebuilds its fragment.
     */
    private long lastBackPressTime;
    private long lastMeTabTime;

    void switchTab(DockTab lastTab, DockTab curTab, boolean needReload) {
        // MSG and ME need a signed-in member; without one, switching to them changes nothing and
        // shows the login prompt instead.
        if (app.getMember() != null || curTab != DockTab.MSG && curTab != DockTab.ME) {
            app.setCurrentFrame(curTab);
            ErrorLogger.recordEvent(curTab.getDockItem());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            DockTab tabs[] = DockTab.values();
            int count = tabs.length;
            // Only curTab and lastTab are touched in this loop; other tabs keep their icons and
            // fragment state.
            for (int index = 0; index < count; index++) {
                DockTab tab = tabs[index];
                if (tab == curTab) {
                    // The current tab gets getIconResId, while the tab being left gets
                    // getSelectedIconResId below.
                    tabIcons[tab.ordinal()].setImageResource(tab.getIconResId());
                    // Only a fragment that was added gets hidden; a null lastTab, as on the first
                    // call from onCreate, hides nothing.
                    if (lastTab != null && shownTabs.contains(Integer.valueOf(lastTab.ordinal()))) {
                        transaction.hide(tabFragments[lastTab.ordinal()]);
                    }
                    // Removing the ordinal from shownTabs makes the branch below treat the tab as
                    // not yet added. Only an added fragment is removed (the support library's
                    // remove fails while no fragment at all has been added).
                    if (needReload) {
                        if (shownTabs.contains(Integer.valueOf(curTab.ordinal())))
                            transaction.remove(tabFragments[tab.ordinal()]);
                        shownTabs.remove(Integer.valueOf(curTab.ordinal()));
                        try {
                            tabFragments[tab.ordinal()] = (Fragment) tab.getFragmentClass().newInstance();
                            ((BaseFragment) tabFragments[tab.ordinal()]).setMainActivity(this);
                            ((BaseFragment) tabFragments[tab.ordinal()]).setDispatcher(lifecycleHelper);
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                    // Example: on the first call from onCreate with ACTIVITY, shownTabs is empty,
                    // so its fragment is added to main_display and its ordinal recorded; a later
                    // return to ACTIVITY takes the show branch.
                    if (shownTabs.contains(Integer.valueOf(curTab.ordinal()))) {
                        transaction.show(tabFragments[tab.ordinal()]);
                    } else {
                        transaction.add(R.id.main_display, tabFragments[tab.ordinal()]);
                        shownTabs.add(Integer.valueOf(curTab.ordinal()));
                    }
                    continue;
                }
                if (tab != lastTab)
                    continue;
                tabIcons[tab.ordinal()].setImageResource(tab.getSelectedIconResId());
            }

            // The hide, remove, add and show steps all take effect together in this one commit.
            transaction.commit();
        } else {
            AppUtils.promptLogin(this);
        }
    }

    final void selectTab(DockTab lastTab, DockTab curTab) {
        // ME is rebuilt at most once per 20 s: with lastMeTabTime at 100000 ms, a switch at 115000
        // reuses the fragment, and one at 125000 rebuilds it and resets the time.
        if (curTab == DockTab.ME && System.currentTimeMillis() - lastMeTabTime > 20000) {
            lastMeTabTime = System.currentTimeMillis();
            switchTab(lastTab, curTab, true);
        } else {
            switchTab(lastTab, curTab, false);
        }
    }

    private void startShakeActivity() {
        Intent shakeRecommondIntent = new Intent(this, ShakeRecommondActivity.class);
        startActivity(shakeRecommondIntent);
    }

    private void initTabs() throws IllegalAccessException, InstantiationException {
        AppUtils.fitViewToScreenWidth(findViewById(R.id.main_dock), 960, 147);
        // Each tab gets a fresh fragment that knows this activity and shares lifecycleHelper,
        // which onPause pauses, onResume resumes and onDestroy cancels.
        for (int i = 0; i < DockTab.values().length; i++) {
            DockTab curTab = DockTab.values()[i];
            tabIcons[i] = (ImageView) findViewById(curTab.getTitleResId());
            tabIcons[i].setOnClickListener(this);
            tabFragments[i] = (Fragment) curTab.getFragmentClass().newInstance();
            ((BaseFragment) tabFragments[i]).setMainActivity(this);
            ((BaseFragment) tabFragments[i]).setDispatcher(lifecycleHelper);
        }
    }

    public void setViewBackgroundDelayed(View view, int originalThumbResId, int toggleThumbResId) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(toggleThumbResId);
        } else {
            view.setBackgroundResource(toggleThumbResId);
        }
        // Message 1000 carries the original resource as arg1, the toggled one as arg2 and the view
        // as obj, and reaches uiHandler 300 ms later; until then the view shows the toggled
        // resource.
        Message switchBack = uiHandler.obtainMessage(1000, originalThumbResId, toggleThumbResId);
        switchBack.obj = view;
        uiHandler.sendMessageDelayed(switchBack, 300);
    }

    public void setTextColorDelayed(TextView view, int originalColor, int toggleColor) {
        view.setTextColor(toggleColor);
        // Same pattern as setViewBackgroundDelayed, with code 1001 and colors in place of resource
        // ids.
        Message switchBack = uiHandler.obtainMessage(1001, originalColor, toggleColor);
        switchBack.obj = view;
        uiHandler.sendMessageDelayed(switchBack, 300);
    }

    public void selectTabChecked(DockTab lastTab, DockTab curTab) {
        // The city check runs only when a location exists and is not yet checked; the flag is set
        // before comparing, so later calls go straight to selectTab while it stays set.
        if (app.isLocationChecked() || app.getLocation() == null) {
            selectTab(lastTab, curTab);
        } else {
            City location = AppUtils.findNearestCity();
            app.setLocationChecked(true);
            // When the nearest city differs, the tab switch waits for the dialog;
            // MainCityRefreshAction is given the new city as well, MainRefreshAction only the
            // tabs.
            if (app.getCurrentCity().equals(location)) {
                Log.i("位置在", "等");
                selectTab(lastTab, curTab);
            } else {
                Log.i("位置不在", "不等");
                AppUtils.showDualChoiceDialog(this,
                        new MainCityRefreshAction(this, location, lastTab, curTab),
                        new MainRefreshAction(this, lastTab, curTab),
                        "看起来你好像在【" + location.getName() + "】而非【" + app.getCurrentCity().getName() + "】，需要切换城市吗？");
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the toast, a second at 12000 ms starts
            // ExitUploadService and exits, but a second at 14000 ms would only show the toast
            // again.
            if (System.currentTimeMillis() - lastBackPressTime > 3000) {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出【有约】", Toast.LENGTH_SHORT).show();
            } else {
                startService(new Intent(this, ExitUploadService.class));
                AppUtils.exitApp(this);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void resetMsgTabIcon() {
        // Skipped while MSG is the current tab, whose icon switchTab sets.
        if (app.getCurrentFrame() != DockTab.MSG) {
            tabIcons[DockTab.MSG.ordinal()].setImageResource(R.drawable.action_bar_session_email);
        }
    }

    public void highlightMsgTabIcon() {
        if (app.getCurrentFrame() != DockTab.MSG) {
            tabIcons[DockTab.MSG.ordinal()].setImageResource(R.drawable.action_bar_session_email_selected);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onClick(View v) {
        DockTab tabs[] = DockTab.values();
        int count = tabs.length;
        for (int index = 0; index < count; index++) {
            DockTab tab = tabs[index];
            // Finds the tab whose title resource id equals the clicked view's id; a click on the
            // current tab does nothing.
            if (v.getId() != tab.getTitleResId())
                continue;
            if (app.getCurrentFrame() != tab) {
                selectTabChecked(app.getCurrentFrame(), tab);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // A shake tag of 0 opens the shake screen as soon as the main screen starts.
        if (app.getShakeTag() == 0) {
            startShakeActivity();
        }
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Registered under "main" in the shared map; onDestroy removes the entry.
        app.getActivities().put("main", this);
        app.setMainRunning(true);
        app.setAppStartTime(System.currentTimeMillis());
        Log.d(AppConfig.logTag, "app.setAppStartTime: " + app.getAppStartTime());

        // A failure in building the tabs or showing the first one is only logged, leaving no tab
        // selected.
        try {
            initTabs();
            selectTabChecked(null, DockTab.ACTIVITY);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logError(AppConfig.logTag, "initViews failed, msg: " + e.getMessage());
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        lifecycleHelper.cancelAll();
        app.savePreferences();
        // Removes the entry only if it still points at this instance, so a newer MainActivity,
        // such as one started by the restart in onResume, keeps its registration.
        if (app.getActivities().get("main") == this) {
            app.getActivities().remove("main");
            app.setMainRunning(false);
        }
    }

    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        lifecycleHelper.pauseLoading();
    }

    protected void onResume() {
        super.onResume();
        // A pending restart opens a fresh MainActivity, clears the flag so the new one does not
        // restart too, and finishes this one.
        if (app.isRestartNeeded()) {
            AppUtils.openActivity(this, MainActivity.class);
            app.setRestartNeeded(false);
            finish();
        }
        lifecycleHelper.resumeLoading();
        // The listener is registered here and unregistered in onPause, so shakes are read only
        // while visible.
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        // Pending data is opened once and then cleared, so a later resume does not open it again.
        if (app.getPendingData() != null) {
            AppUtils.openUrlOrDeepLink(app.getPendingData(), this);
            app.setPendingData(null);
        }
    }

    public void onSaveInstanceState(Bundle outBundle) {
        super.onSaveInstanceState(outBundle);
    }

    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float values[] = event.values;
        // 17 m/s² is well above the roughly 9.8 m/s² gravity reading a still phone shows on one
        // axis, so only a sharp movement passes.
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // treat a strong acceleration on any axis as a shake
            if (Math.abs(values[0]) > 17F
                    || Math.abs(values[1]) > 17F
                    || Math.abs(values[2]) > 17F) {
                Log.d("sensor x ", (new StringBuilder()).append("============ values[0] = ").append(values[0]).toString());
                Log.d("sensor y ", (new StringBuilder()).append("============ values[1] = ").append(values[1]).toString());
                Log.d("sensor z ", (new StringBuilder()).append("============ values[2] = ").append(values[2]).toString());
                // The shake screen opens only on the ACTIVITY tab and only when no
                // ShakeRecommondActivity instance is active, so repeated shakes do not stack
                // copies.
                if (app.getCurrentFrame() == DockTab.ACTIVITY
                        && (ShakeRecommondActivity.instance == null || !ShakeRecommondActivity.instance.active)) {
                    startShakeActivity();
                    vibrator.vibrate(500L);
                }
            }
        }
    }

    /**
     * Flashes grey_light and posts the delayed message with grey_dark as the original resource.
     */
    public void viewPressed(View view) {
        setViewBackgroundDelayed(view, R.drawable.grey_dark, R.drawable.grey_light);
    }
}
