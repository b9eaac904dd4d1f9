/*
 * Shows a paged, pull-to-refresh list of posts for one topic, taken from the topicId and topicName
 * extras, with a reply box that can attach one uploaded image. setRefreshing drives paging: it
 * resets or advances the shared TweetListRequest, then runs a GambitListLoader on a new thread.
 * The loading and hasMore flags, set through the LoadStateListener callbacks, block overlapping
 * loads and loads past the last page. onCreate must run setupRequest and initViews before the
 * first setRefreshing(true), because a load needs the request, adapter, footer and page loader
 * they create.
 */
package com.welrefen.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.stay.pull.lib.PullToRefreshListView;
import com.welrefen.android.R;
import com.welrefen.android.Tonight;
import com.welrefen.android.adapter.MemberTopicAdapter;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.request.TweetListRequest;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.loadmore.LoadDataHandler;
import com.welrefen.android.loadmore.LoadMoreFooter;
import com.welrefen.android.loadmore.LoadSession;
import com.welrefen.android.loadmore.LoadStateListener;
import com.welrefen.android.widget.ShareActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GambitListActivity extends ShareActivity implements LoadStateListener {
	
	EditText commentInput;
	private View imageContainer;
	/**
	 * URL of the uploaded image that is sent with a reply. It is set in onActivityResult and
	 * cleared by clearAttachment.
	 */
	private String originalUrl;
	
	
	/**
	 * Thumbnail URL, used only for the preview in the image container.
	 */
	private String thumbUrl;

	TweetListRequest requestParams = new TweetListRequest();
	/**
	 * True while a page load runs; setRefreshing ignores every call until setLoading(false) clears
	 * it.
	 */
	boolean loading = false;
	/**
	 * Once the loader reports the last page, load-more calls only show the no-more footer. A pull
	 * refresh sets this back to true.
	 */
	private boolean hasMore = true;
	
	Tonight app2 = Tonight.instance;
	
	/**
	 * Points the shared request at the tweet list endpoint for this topic, so it must run after
	 * topicId is read from the intent.
	 */
	private void setupRequest() {
		requestParams.setCallback(ApiEndpoint.TWEET_LIST);
		requestParams.setTopicId(topicId);
	}
	
	PullToRefreshListView refreshListView;
	private LoadMoreFooter footerView;
	private ListView listView;
	private int topicId;
	private MemberTopicAdapter adapter;
	private LoadSession loadTask;
	private LoadDataHandler pageLoader;
	
	private String topicName;
	
	private void initViews() {
		((TextView) this.findViewById(R.id.title)).setText("" + topicName);
		imageContainer = (View) findViewById(R.id.imageContainer);
		refreshListView = (PullToRefreshListView) 
				findViewById(R.id.listView);
		refreshListView.setOnRefreshListener(new GambitRefreshListener(this));
		listView = (ListView) refreshListView.getRefreshableView();
		
		// The footer is created and added only once, so calling initViews again does not add a
		// second footer.
		if (footerView == null) {
			footerView = new LoadMoreFooter(this);
			footerView.setRefreshable(this);
			footerView.setBackgroundResource(R.drawable.list_footer_background);
			listView.addFooterView(footerView, null, false);
		}
		listView.setOnScrollListener(new GambitScrollListener(this));
		listView.setOnItemClickListener(new GambitItemClickListener(this));
		adapter = new MemberTopicAdapter(this, getDispatcher());
		listView.setAdapter(adapter);
		
		pageLoader = new GambitListLoadTask(this, refreshListView, this);
		
		ImageView clearButton = (ImageView) findViewById(R.id.clear);
		commentInput = (EditText) findViewById(R.id.commentInput);
		TextView submitButton = (TextView) findViewById(R.id.submit);
        GambitActionClickListener clickListener = new GambitActionClickListener(this);
        submitButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Refuses to post when there is neither non-blank text nor an attached image. Otherwise it
	 * sends the topic id and the raw text, plus city, coordinates and the image when they are
	 * available.
	 */
	final void submitComment() {
		if (commentInput.getText() == null && originalUrl == null) {
			AppUtils.showToast("请输入评论内容或者上传图片");
		} else if (commentInput.getText().toString().trim().equals("")
				&& originalUrl == null) {
			AppUtils.showToast("请输入评论内容或者上传图片");
		} else {
			JSONObject cmtParams = new JSONObject();
			try {
				if (app2.getCurrentCity() != null) {
					cmtParams.put("cityId", app2.getCurrentCity().getCityId());
				}
				
				cmtParams.put("topicId", topicId);
				cmtParams.put("content", commentInput.getText().toString());
				
				if (app2.getLocation() != null) {
					cmtParams.put("lat", app2.getLocation().getLatitude());
					cmtParams.put("lng", app2.getLocation().getLongitude());
				}
				
				// The image is sent as a one-element JSON array under images; an empty URL is
				// treated as no image.
				if (originalUrl != null && !originalUrl.equals("")) {
					JSONArray images = new JSONArray();
					images.put(originalUrl);
					cmtParams.put("images", images);
				}
				
				Dialog theDialog = AppUtils.showLoadingDialog(this, "", 
						"正在回复话题...", false);
				ReplyTopicTask commentTask = new ReplyTopicTask(this, this, 
						ApiEndpoint.TWEET_POST, cmtParams, theDialog, false);
				commentTask.execute();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Drops both image URLs and hides the preview, so the next reply is sent without images.
	 */
	final void clearAttachment() {
		thumbUrl = null;
		originalUrl = null;
		imageContainer.setVisibility(View.GONE);
	}

	@Override
	public void setLoading(boolean isLoading) {
		loading = isLoading;
	}

	@Override
	public void setHasMore(boolean more) {
		this.hasMore = more;
	}

	/**
	 * Does nothing while a load is running. A refresh (true) resets the page, clears the timestamp
	 * and empties the list before fetching page one. A load-more (false) advances the page only
	 * while hasMore is true; otherwise the footer shows the no-more state with the current item
	 * count.
	 */
	@Override
	public void setRefreshing(boolean isRefreshing) {
		if (!loading) {
			if (hasMore || isRefreshing) {
				if (isRefreshing) {
					hasMore = true;
					requestParams.resetPage();
					requestParams.setTimestamp(null);
			        adapter.clear();
			        adapter.notifyDataSetChanged();
			        listView.setAdapter(adapter);
				} else {
					requestParams.nextPage();
				}
				
				footerView.showLoading();
				loading = true;
				// A new LoadSession binds the request, list, footer and adapter for this single
				// load. The loader runs on a new thread rather than on the UI thread.
				loadTask = new LoadSession(requestParams, listView, footerView, adapter);
				GambitListLoader refreshTask =  new GambitListLoader(this, loadTask, pageLoader, requestParams);
				new Thread(refreshTask).start();
			} else {
				footerView.showNoMoreData(adapter.getCount(), R.drawable.no_more_items, true);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    if (data != null) {
	        switch (requestCode) {
	            case 0:
	                thumbUrl = data.getStringExtra("thumb");
	                originalUrl = data.getStringExtra("original");
	                if (thumbUrl != null && originalUrl != null) {
	              	  imageContainer.setVisibility(View.VISIBLE);
	              	  ImageView cancelButton = (ImageView) imageContainer.findViewById(
	              			  R.id.refresh);
	              	  cancelButton.setOnClickListener(
	              			  new RefreshClickListener(this));
	              	  ImageView imageView = (ImageView) imageContainer.findViewById(R.id.thumb);
	              	  this.getDispatcher().load(thumbUrl, imageView, true);
	                }
	            default:
	                break;
	        }
	    }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_topic_list);

		topicName = getIntent().getStringExtra("topicName");
		topicId = getIntent().getIntExtra("topicId", 0);
		setupRequest();
        initViews();
		// Loads the first page right away instead of waiting for a pull.
		setRefreshing(true);
	}
}
