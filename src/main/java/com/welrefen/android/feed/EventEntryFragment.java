/*
 * Fragment that inflates a screen with two entries: one opens the gambit-creation activity, the
 * other opens the event-editing flow, each through its own listener.
 */
package com.welrefen.android.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.widget.BaseFragment;

public class EventEntryFragment extends BaseFragment {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.create_fragment, container, false);
        TextView createGambitView = (TextView) rootView.findViewById(R.id.create_gambit);
        TextView updateEventView = (TextView) rootView.findViewById(R.id.update_event);
        createGambitView.setOnClickListener(new OpenCreateGambitListener(this));
        updateEventView.setOnClickListener(new OpenUpdateEventListener(this));
        return rootView;
    }

    /**
     * The screen loads no data, so a city change needs no work here.
     */
    @Override
    protected void onCityChanged() {
    }

}
