/*
 * Describes each bottom dock tab through ordinal-indexed lookup tables: a title string, normal and
 * selected icons, the fragment class to show and the tracking action to report. Each getter
 * indexes its array with ordinal(), so every array must keep the constants' declaration order. For
 * example, TOPIC, ordinal 1, resolves to R.string.title_gambit_list, R.drawable.ic_dock_topic and
 * GambitListFragment.
 */
package com.welrefen.android.model;

import com.welrefen.android.R;
import com.welrefen.android.feed.EventEntryFragment;
import com.welrefen.android.feed.GambitListFragment;
import com.welrefen.android.feed.HomeFragment;
import com.welrefen.android.feed.ProfileFragment;
import com.welrefen.android.feed.SessionListFragment;

public enum DockTab {
    /**
     * Adding a tab needs a matching entry at the same position in all five arrays, or its getters
     * throw ArrayIndexOutOfBoundsException.
     */
    ACTIVITY, TOPIC, CREATE, MSG, ME;

    private static int[] titleResIds = {
            R.string.title_home,
            R.string.title_gambit_list,
            R.string.title_create,
            R.string.tab_itineraries,
            R.string.title_profile
    };

    private static int[] iconResIds = {
            R.drawable.tabbar_homeindex,
            R.drawable.ic_dock_topic,
            R.drawable.tabbar_create,
            R.drawable.tabbar_session,
            R.drawable.tabbar_member
    };

    /**
     * Selected icons must line up with iconResIds entry for entry. A mismatch pairs one tab's
     * normal icon with another tab's selected icon.
     */
    private static int[] selectedIconResIds = {
            R.drawable.tabbar_homeindex_select,
            R.drawable.ic_dock_topic_select,
            R.drawable.tabbar_create_select,
            R.drawable.tabbar_session_select,
            R.drawable.tabbar_member_select
    };

    private static Class[] fragmentClasses = {
            HomeFragment.class,
            GambitListFragment.class,
            EventEntryFragment.class,
            SessionListFragment.class,
            ProfileFragment.class
    };

    private static TrackingAction[] dockItems = {
            TrackingAction.DOCK_ACTIVITY,
            TrackingAction.DOCK_TOPIC,
            TrackingAction.DOCK_CREATE,
            TrackingAction.DOCK_MSG,
            TrackingAction.DOCK_ME
    };

    public TrackingAction getDockItem() {
        return dockItems[this.ordinal()];
    }

    public int getTitleResId() {
        return titleResIds[this.ordinal()];
    }

    public int getIconResId() {
        return iconResIds[this.ordinal()];
    }

    public int getSelectedIconResId() {
        return selectedIconResIds[this.ordinal()];
    }

    public Class getFragmentClass() {
        return fragmentClasses[this.ordinal()];
    }
}
