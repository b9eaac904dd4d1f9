/*
 * List footer view showing one of four states: loading, failed, no more data (loaded) or paused.
 * Each show method sets the state field, which FooterClickListener reads on a tap to pick the
 * matching click hook. A tap in the failed or paused state asks the LoadStateListener to refresh,
 * so setRefreshable must be called before such a tap. Hint texts come from protected getters that
 * subclasses can override.
 */
package com.welrefen.android.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrefen.android.R;

public class LoadMoreFooter extends LinearLayout {

	private TextView hintText;
	private ProgressBar progressBar;
	private ImageView imageView;

	private LoadStateListener refreshable;

	private View rootView;

	private String hintLoading = "努力加载中...";

	private String hintLoadingFailed = "网络不给力啊，点这儿刷新试试？";

	private String hintNoMoreData = "没有更多了...";

	private String hintZeroItem = "木有数据...";

	private String hintBeingPaused = "加载任务被取消...";

	private final int stateLoading = 1;
	private final int stateLoadingFailed = 2;
	private final int stateLoaded = 3;
	private final int statePaused = 4;
	/**
	 * Package-visible so FooterClickListener can read it. It starts as loading, but initView
	 * switches it to paused at once.
	 */
	int state = stateLoading;

	private void initView() {
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.footer, this, true);
		progressBar = (ProgressBar) findViewById(R.id.footer_loading_image);
		hintText = (TextView) findViewById(R.id.footer_loading_hint);

		// inflate with attachToRoot true returns this footer, so the listener covers the whole
		// footer.
		rootView.setOnClickListener(new FooterClickListener(this));

		imageView = (ImageView) findViewById(R.id.footer_icon);
		showPaused();
	}

	/**
	 * Empty hook; a subclass may override it to react to taps while loading.
	 */
	protected void onLoadingClick() {

	}

	protected void onPausedClick() {
		refreshable.setRefreshing(true);
	}

	public void showNoMoreData(int itemSize, int imageId, boolean visible) {
		// Any id below 1 selects the default no-data icon.
		if (imageId < 1) {
			imageId = R.drawable.icon_write_no_data;
		}

		state = stateLoaded;
		imageView.setImageResource(imageId);
		if (visible)
			imageView.setVisibility(View.VISIBLE);
		else
			imageView.setVisibility(View.GONE);

		progressBar.setVisibility(View.GONE);
		// itemSize is the total item count; 0 shows the zero-item hint instead of the no-more
		// hint.
		if (itemSize > 0)
			hintText.setText(getHintOnNoMoreData());
		else
			hintText.setText(getHintOnZeroItem());
	}

	protected void onLoadedClick() {

	}

	protected void onLoadingFailedClick() {
		refreshable.setRefreshing(true);
	}

	public void showLoading() {
		state = stateLoading;
		imageView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		hintText.setText(getHintOnLoading());
	}

	public void showLoadingFailed() {
		state = stateLoadingFailed;
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageResource(R.drawable.tips);
		progressBar.setVisibility(View.GONE);
		hintText.setText(getHintOnLoadingFailed());
	}

	public void showPaused() {
		state = statePaused;
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageResource(R.drawable.tips);
		progressBar.setVisibility(View.GONE);
		hintText.setText(getHintOnBeingPaused());
	}

	protected String getHintOnBeingPaused() {
		return hintBeingPaused;
	}

	protected String getHintOnLoading() {
		return hintLoading;
	}

	protected String getHintOnLoadingFailed() {
		return hintLoadingFailed;
	}

	protected String getHintOnNoMoreData() {
		return hintNoMoreData;
	}

	protected String getHintOnZeroItem() {
		return hintZeroItem;
	}

	public void setRefreshable(LoadStateListener refreshable) {
		this.refreshable = refreshable;
	}

	public LoadMoreFooter(Context context) {
		super(context);
		initView();
	}

}
