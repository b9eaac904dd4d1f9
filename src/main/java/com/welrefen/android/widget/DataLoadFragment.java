/*
 * Abstract base for fragments that fetch one JSON payload from an API endpoint and switch between
 * a loading panel and the content view. onCreateView finds the views, shows the loading panel and
 * starts a LoadTask through onCityChanged. Subclasses supply the endpoint, the request parameters
 * and bindData. The requesting and showingLoading flags, the progress bar and the status text are
 * shared with LoadTask and RetryClickListener.
 */
package com.welrefen.android.widget;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.model.ApiEndpoint;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataLoadFragment extends BaseFragment {

	View contentView;
	private View loadingView;
	ProgressBar progressBar;
	TextView statusText;

	/**
	 * Set when a LoadTask starts and cleared in LoadTask.onResponse; RetryClickListener ignores
	 * taps while it is true.
	 */
	boolean requesting = false;
	/**
	 * Tells LoadTask.onFinished whether to show a failure on the loading panel or only a toast.
	 */
	boolean showingLoading;

	/**
	 * contentView may be null when the layout has no container_view, so it is checked here and in
	 * showContent.
	 */
	private void isCurrentCityLoaded() {
		showingLoading = true;
		loadingView.setVisibility(View.VISIBLE);
		statusText.setText("努力加载中...");
		if (contentView != null)
			contentView.setVisibility(View.GONE);
	}

	void showContent() {
		showingLoading = false;
		loadingView.setVisibility(View.GONE);
		if (contentView != null)
			contentView.setVisibility(View.VISIBLE);
	}

	private void setupCityView() {
		loadingView = rootView.findViewById(R.id.common_loading);
		progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress);
		statusText = (TextView) rootView.findViewById(R.id.loading_status);

		contentView = rootView.findViewById(R.id.container_view);
		// Looks up the last response cached by the app under this fragment's endpoint.
		String result = (String) app.getLatestResponses().get(getCacheKey());
		if (result != null) {
			try {
				JSONObject obj = new JSONObject(result);
				// Throws JSONException when the cached body has no "result" object, which skips
				// showContent.
				obj.getJSONObject("result");
				showContent();
			} catch (JSONException e) {
				// fall through and reload from the server
			}
			isCurrentCityLoaded();
			onCityChanged();
		} else {
			isCurrentCityLoaded();
			onCityChanged();
		}

		this.loadingView.setOnClickListener(new RetryClickListener(this));
	}

	protected abstract JSONObject buildRequestParams();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(AppConfig.logTag, "TNFragment onCreateView");
		super.onCreateView(inflater, container, savedInstanceState);
		// setupCityView reads rootView, so it must run after super.onCreateView.
		this.setupCityView();

		return rootView;
	}

	protected abstract void bindData(JSONObject jsonResult);

	@Override
	protected void onCityChanged() {
		requesting = true;
		new LoadTask(this, getActivity(), getCacheKey(), buildRequestParams(), "", true).execute();
	}

	protected abstract ApiEndpoint getCacheKey();

}
