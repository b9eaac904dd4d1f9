/*
 * Static helpers that the rest of the app calls for unit conversion, text formatting, server
 * calls, city data, dialogs, screen navigation, deep-link routing and in-memory chat message
 * lists. Most methods read or change the shared application object (`app` / `Tonight.instance`):
 * its city list, member, location, network state, cached responses and message queues. A server
 * call runs requestMethod → invokeRemoteMethod → HttpUtils, and buildRequestHeaders adds device
 * and session headers. loadCities must have filled the city list before findCityById,
 * getDistanceText or findNearestCity run, since they fall back to its first element. A link runs
 * handleDeepLink → replaceUrlPlaceholders, then either opens a screen directly or asks first
 * through a prompt dialog carrying an Action.
 */
package com.welrefen.android.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrefen.android.R;
import com.welrefen.android.Tonight;
import com.welrefen.android.activity.AllVisitorsActivity;
import com.welrefen.android.activity.LauncherActivity;
import com.welrefen.android.activity.PhotoViewerActivity;
import com.welrefen.android.activity.TicketCheckerActivity;
import com.welrefen.android.activity.UGCTopicDetailNopullActivity;
import com.welrefen.android.activity.WebActivity;
import com.welrefen.android.model.ApiEndpoint;
import com.welrefen.android.model.City;
import com.welrefen.android.model.Ticket;
import com.welrefen.android.model.TicketAttachment;
import com.welrefen.android.model.TrackingAction;
import com.welrefen.android.model.Tweet;
import com.welrefen.android.model.request.EventQueryRequest;
import com.welrefen.android.model.request.TweetRepliesRequest;
import com.welrefen.android.timer.UpdateManager;
import com.welrefen.android.util.BitmapUtils;
import com.welrefen.android.util.FileUtils;
import com.welrefen.android.util.HttpUtils;
import com.welrefen.android.util.Protocol;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.widget.OneButtonDialog;
import com.welrefen.android.widget.OptionListDialog;
import com.welrefen.android.widget.TwoButtonDialog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
	/**
	 * Set once when the class initializes, so it keeps the instance that existed at that moment;
	 * several methods read Tonight.instance directly on each call instead.
	 */
	static final Tonight app = Tonight.instance;

	/**
	 * Multiplies by screen density and adds 0.5 before the int cast truncates, which rounds to the
	 * nearest pixel: 10 dp at density 1.5 gives 15.5 → 15, and 3 dp at 1.5 gives 5.0 → 5.
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * Builds and shows the dialog at once and returns it so the caller can dismiss it later; the
	 * open* methods below hand it to the task they start. The title argument is never applied;
	 * cancelable only controls whether the back key closes it.
	 */
	public static Dialog showLoadingDialog(Activity context, String title,
			final String msg, boolean cancelable) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.loading_animation);
		// Replaces any interpolator from the animation resource so the animation runs at a
		// constant rate through each cycle.
		hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		tipTextView.setText(msg);// 设置加载信息

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

		loadingDialog.setCancelable(cancelable);// 是否可以按“返回键”消失
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		loadingDialog.show();
		return loadingDialog;
	}
	
	/**
	 * Linear search by id. When no city matches, the first city is returned, so callers always get
	 * a city while the list has one; an empty list makes get(0) throw IndexOutOfBoundsException.
	 */
	public static City findCityById(int cityId){

		for(City city:Tonight.instance.getCityList()){
			if(city.getCityId() == cityId){
				return city;
			}
		}
		return Tonight.instance.getCityList().get(0);
	}
	
	public static File saveBitmap(String fileName, Bitmap b) throws ApiException, IOException{
		// The file lives in the app cache directory. Deleting any old file and opening with
		// append=false makes the result hold only the newly compressed bytes.
		final File bmFile = new File(Tonight.instance.getCacheDirFile(), fileName);
		
		if(bmFile.exists()){
			bmFile.delete();
		}
		
		FileOutputStream fOut = new FileOutputStream(bmFile, false);
		
		fOut.write(BitmapUtils.compressBitmap(b));
		fOut.flush();
		fOut.close();

		return bmFile;
	}
	
	/**
	 * Returns a relative label: null gives the unknown text, and a future time or one under 5
	 * minutes gives the "just now" text. Otherwise the largest nonzero unit wins, days before
	 * hours before minutes. Example 1500 minutes: minutes = 0, hours = 1500/60 = 25 % 24 = 1, days
	 * = (1500 − 60)/1440 = 1 → "1天前". Example 125 minutes: minutes 5, hours 2, days 0 → "2小时前".
	 */
	public static CharSequence formatTimeAgo(Date time){
		String timeText = "未知";
		if(time != null){
			if(time.after(new Date())){
				timeText = "刚刚";
			}else{
				// Integer division drops seconds, so the difference is in whole minutes.
				Long diff = ((new Date()).getTime() - time.getTime())/1000/60;
				Long minutes = diff%60;
				Long hours = (diff - minutes)/60%24;
				Long days = (diff - minutes - hours*60)/24/60;
				
				if(diff < 5){
					timeText = "刚刚";
				} else if(days > 0){
					timeText = String.valueOf(days)+"天前";
				}else if(hours > 0){
					timeText = String.valueOf(hours)+"小时前";
				}else if(minutes > 0){
					timeText = String.valueOf(minutes)+"分钟前";
				}else {
					timeText = "刚刚";
				}
			}
		}
		
		return timeText;
	}
	
	/**
	 * The label starts as a fixed city name and is replaced when a city with this id is found. It
	 * only shows for distances over 99 km, because formatDistance returns it unchanged in that
	 * case.
	 */
	public static String getDistanceText(int distance, int cityId){
		String distanceText = "广州";

		for(City city : Tonight.instance.getCityList()){
			if(city.getCityId() == cityId){
				distanceText = city.getName();
				break;
			}
		}
		
		return formatDistance(distance, distanceText);
	}


	/**
	 * Distance is in metres. Negative values give the unknown text and 0–999 give the "nearby"
	 * text. 1000–99000 give kilometres to one decimal: 12345 → 12.345 → ".#" → "12.3" → "约12.3公里".
	 * 5000 formats to "5", which parses back to 5.0 and prints "约5.0公里". Above 99000 the caller's
	 * text comes back untouched.
	 */
	public static String formatDistance(int distance, String distanceText) {
		if(distance < 0){
			distanceText = "未知距离";
		}else if(distance >= 0 && distance < 1000){
			distanceText = "附近";
		}else if(distance <= 1000 * 99){ //显示99km以内的
			double dist = Double.parseDouble(
					new DecimalFormat(".#").format((double)distance/1000d)
					);
			distanceText = "约" + dist + "公里";
		}
		return distanceText;
	}

	/**
	 * Uses the endpoint's own protocol and skips the network, null and debug checks that
	 * requestMethod performs.
	 */
	public static String invokeMethod(ApiEndpoint methodName, String jsonData) throws ApiException
	{
		return invokeRemoteMethod(methodName, jsonData, methodName.getProtocol());
	}

	/**
	 * Posts the JSON body to the server base URL for the chosen protocol plus the endpoint path.
	 * Library exceptions become ApiException, and the outer catch rethrows that or any other
	 * throwable unchanged through sneakyThrow, although no checked exception is declared. On
	 * return it logs the exchange and caches responses whose status is 0. It also updates the
	 * app's connection-quality flag.
	 */
	public static String invokeRemoteMethod(ApiEndpoint methodName,
			String jsonData, Protocol protocol) {
		try {
			// Reset before every call, so a call that throws, returns nothing or is slow leaves
			// the flag false.
			app.setConnectionGood(false);
			String remoteResp = "";
			long startTime = System.currentTimeMillis();
			// Every value other than Protocol.HTTP takes the HTTPS branch.
			if(protocol == Protocol.HTTP)
			{
				try {
					remoteResp = HttpUtils.postJson(app.getServerEnv().getHttpUrl() + methodName.getPath(), buildRequestHeaders(), jsonData);
				} catch (ClientProtocolException e) {
					throw new ApiException("ClientProtocolException in invokeMethodViaHttp, msg: " + e.getMessage());
				} catch (IOException e) {
					throw new ApiException("IOException in invokeMethodViaHttp, msg: " + e.getMessage());
				}
			}
			else 
			{
				try {
					String url = app.getServerEnv().getHttpsUrl() + methodName.getPath();
					remoteResp = HttpUtils.postJsonSecure(url, buildRequestHeaders(), jsonData);
				} catch (KeyManagementException e) {
					throw new ApiException("KeyManagementException in invokeMethodViaHttp, msg: " + e.getMessage());
				} catch (NoSuchAlgorithmException e) {
					throw new ApiException("NoSuchAlgorithmException in invokeMethodViaHttp, msg: " + e.getMessage());
				} catch (IOException e) {
					throw new ApiException("IOException in invokeMethodViaHttp, msg: " + e.getMessage());
				}
			}
			// Measures only the post itself, not the logging or caching that follows.
			long timeUsed = System.currentTimeMillis() - startTime;
			// 记录整个请求，帮助排错
			
			StringBuffer buffer = new StringBuffer();
			buffer.append("invokeMethodViaHttp, url: " + app.getServerEnv().getHttpsUrl() +
					", method name: " + methodName.getPath());
			
			buffer.append("\nHeader: ");
			// The headers are rebuilt here, so their values are read from app again. The token
			// value is logged as *** so the session token never reaches the log.
			for(Header header : buildRequestHeaders()){
				// token不写入日志
				buffer.append(header.getName() + "=" + ("token".equals(header.getName()) ? "***" : header.getValue()) + ", ");
			}
			
			buffer.append(
					"\nrequest: " + jsonData +
					"\nresponse: " + remoteResp + 
					"\ntimeUsed: " + timeUsed + "ms" +
					"\nvia: " + protocol.toString()
					);
			
			Log.d(AppConfig.logTag, buffer.toString());
			
			// 缓存status为0的返回包
			if (!TextWidthUtils.isEmptyOrNull(remoteResp)) {
				try {
					JSONObject json = new JSONObject(remoteResp);
					if (json.getInt("status") == 0) {
						app.getLatestResponses().put(methodName, remoteResp);
					}
				} catch (JSONException e) {
					
				}
				
				// 与服务器的交互在3秒内完成时，标记连接良好
				if (timeUsed < 3000) {
					app.setConnectionGood(true);
				}
			}
			
			return remoteResp;
		} catch (Throwable t) {
			// ApiException is passed on without being declared
			throw AppUtils.<RuntimeException>sneakyThrow(t);
		}
	}
	
	/**
	 * Ignores the request JSON and returns the endpoint's fixed success body.
	 */
	private static String getOfflineResponse(ApiEndpoint method, JSONObject json)
	{
		return method.getOkResponse();
	}
	
	/**
	 * In debug mode no network is touched and the fixed response comes back. Otherwise the network
	 * check runs first, so a null endpoint with no network reports the network error. A null body
	 * is sent as "{}", and a null protocol falls back to the endpoint's default.
	 */
	public static String requestMethod(ApiEndpoint methodName, JSONObject json, Protocol protocol) throws ApiException 
	{
		if (AppConfig.debugMode) 
		{
			// 本地返回离线测试用数据
			return getOfflineResponse(methodName, json);
		} 
		else
		{
			if(!app.isNetworkConnected())
			{
				throw new ApiException("Network is not usable, can not invoke http method, methodName: " + methodName);
			}
			
			if (methodName == null) 
			{
				throw new ApiException("Input methodName is empty.");
			}
	
			if(json == null)
			{
				json = new JSONObject();
			}
			
			if(protocol == null)
			{
				protocol = methodName.getProtocol();
			}
			
			return invokeRemoteMethod(methodName, json.toString(), protocol);
		}
	}
	
	/**
	 * Each bracketed token is replaced at every place it occurs. With no logged-in member,
	 * memberId becomes "0" and uid and phone become empty. Example "a?m=[memberId]&c=[channelId]"
	 * logged out with channel 300 → "a?m=0&c=300".
	 */
	public static String replaceUrlPlaceholders(String input, int tweetId, int linkId) {
		input = input.replace("[id]", String.valueOf(linkId));
		input = input.replace("[tweetId]", String.valueOf(tweetId));
		input = input.replace("[memberId]", (app.getMember() == null ? "0" : String.valueOf(app.getMember().getMemberId())));
		input = input.replace("[promotionId]", String.valueOf(app.getPromotionId()));
		input = input.replace("[channelId]", String.valueOf(app.getChannelId()));
		
		input = input.replace("[uid]", app.getMember() != null ? app.getMember().getMemberUid() : "");
		input = input.replace("[phone]", app.getMember() != null ? app.getMember().getPhone() : "");
		
		return input;
	}
	
	/**
	 * Finds the first occurrence of key and requires '=' right after it. The value runs up to the
	 * next '&' or to the end and is URL-decoded as UTF-8. Example "nickname=a%20b&gender=1": for
	 * "nickname" the rest is "=a%20b&gender=1", '&' is at 6, giving "a%20b" → "a b". It returns
	 * null when the key is absent or has no '='.
	 */
	private static String extractUrlParam(String input, final String key)
		throws UnsupportedEncodingException{
		int pos = input.indexOf(key);
		if(pos >= 0){
			String parama = input.substring(pos + key.length(), input.length());
			if(parama.startsWith("=")){
				int endpos = parama.indexOf("&");
				String value = (endpos > 0) ? parama.substring(1, endpos) : parama.substring(1, parama.length());
				return URLDecoder.decode(value,"utf-8");
			}
		}
		
		return null;
	}

	/**
	 * Fills each unescaped '$' in content with the name of the matching attachment, then
	 * ellipsizes to maxLength. Null or empty content returns "".
	 */
	public static String formatWithDicts(
			String content, 
			TicketAttachment[] dictDatas,
			final int maxLength
			)
	{
		String abContent = "";
		if(TextWidthUtils.isEmptyOrNull(content)){
			return abContent;	
		}
		
		// The regex matches a literal backslash-dollar, which becomes ￥ so it is not a split
		// point; ￥ turns back into $ at the end, and so does any ￥ the text already had. The
		// padding spaces stop split from dropping a trailing empty piece: "abc$" alone would split
		// into one piece, while " abc$ " gives [" abc", " "].
		content = " " + content
				.replaceAll("\\\\\\$", "￥")
				+ " ";
		
		String[] sa = content.split("\\$");
		
		// 没有$时直接截断，否则用字典名替换$
		if(sa.length == 1){
			content = TextWidthUtils.ellipsize(
						content, maxLength).replace("￥", "$").trim();
		}else {
			// The number of attachments must equal the number of '$' signs. Otherwise the mismatch
			// is logged and "***" is shown.
			if(dictDatas == null || dictDatas.length != sa.length - 1){
				String msg = (
						"Wrong dict number with content, content: " + content +
						", dicts cnt = " + (dictDatas == null ? 0 : dictDatas.length) +
						", sa.length = " + sa.length
						);
				ErrorLogger.logError(
						AppConfig.logTag,
						msg
						);
				content = "***";
			}else{
				// Each piece is trimmed before joining: " Meet $ at $ " with names A, B splits
				// into [" Meet ", " at ", " "] and becomes "MeetAatB".
				StringBuffer sb = new StringBuffer();
				sb.append(sa[0].trim());
				for(int i = 1; i < sa.length; i ++){
					sb
					.append(dictDatas[i-1].name)
					.append(sa[i].trim());
				}
				
				content = sb.toString();
				
				content = TextWidthUtils.ellipsize(
						content, maxLength).replace("￥", "$").trim();
			}
		}
		return content;
	}
	
	/**
	 * Decodes one Ticket per line. An IOException is only logged and yields an empty list. Any
	 * other exception, such as a line that no longer decodes, deletes the whole log file and
	 * returns the tickets decoded before the failure.
	 */
	public static List<Ticket> readMsgsFromLog(File logFile){
		List<Ticket> tnMsgs = new ArrayList<Ticket>();
		
		try{
			List<String> lines = FileUtils.readLines(logFile);
			if(lines != null && lines.size() > 0){
				for(String line : lines){
					tnMsgs.add(Ticket.fromEncodedString(line));
				}
			}
		}catch (IOException e) {
			Log.w(AppConfig.logTag, 
					"Can NOT getAllTNMsgsFromLog cause IOException, msg: " + 
				      e.getMessage());
		}catch(Exception e){
			// TNMsg类的结构可能被修改了，需要删除以前的记录文件
			if(logFile.delete()){
				ErrorLogger.logError(
						AppConfig.logTag,
						"TNMsg class may have been changed, need to update, deleted the log file successfully? " +
						true
						);
			}else{
				ErrorLogger.logError(
						AppConfig.logTag,
						"TNMsg class may have been changed, need to update, deleted the log file successfully? " +
						false
						);
			}
		}
		
		return tnMsgs;
	}
	
	/**
	 * Reads cities.json from the cache directory when present, otherwise from the bundled assets.
	 * It stores the data version, replaces the app city list and picks the first city as current
	 * when none is set. IO and JSON errors are only logged. The version is stored before the list
	 * is parsed, so a later parse failure leaves the new version with the old list. An empty
	 * "list" array makes get(0) throw IndexOutOfBoundsException, which neither catch handles.
	 */
	public static void loadCities(){
		// 先去拿本地缓存的文件，如果没有就去取默认的
		File cacheFile = new File(
				Tonight.instance.getCacheDir(),
				"cities.json");


		InputStream cityInput = null;
		try {
			if(cacheFile.exists()){
				Log.d(AppConfig.logTag, "Cache city file exists, use it.");
				cityInput = new FileInputStream(cacheFile);
			}else{
				Log.d(AppConfig.logTag, "Cache city file does NOT exists, use embedded one.");
				cityInput = app.getResources().getAssets().open("cities.json");
			}
			// read source
			byte[] cityData = readAllBytes(cityInput);

			// parse city JSON file
			if(cityData != null && cityData.length > 0) {
				// skip the 3-byte UTF-8 BOM unless the data starts with '{'
				int offset = 3;
				if (cityData[0] == '{') {
					offset = 0;
				}
				String cities_txt = new String(cityData, offset, cityData.length - offset, "utf-8");

				JSONObject root = new JSONObject(cities_txt);
				int version = root.getInt("version");
				app.setCityDataVersion(version);
				Log.d(AppConfig.logTag, "Got city data version: " + version);

				// city data
				JSONArray cities = root.getJSONArray("list");
				Log.d(AppConfig.logTag, "Got "
						+ cities.length() + " cities from city Json file, and try to translate them into city Objs.");
				List<City> arrList = new ArrayList<City>();

				for (int i = 0; i < cities.length(); i++) {
					arrList.add(City.fromJson(cities.getJSONObject(i)));
				}

				app.setCityList(arrList);
				Log.d(AppConfig.logTag, "Got "
						+ arrList.size() + " cities and set them into city list.");

				// if default city exist, skip this step.
				if (app.getCurrentCity() == null) {
					app.setCurrentCity(arrList.get(0));
				}
			}else{
				ErrorLogger.logError(
						AppConfig.logTag,
						"Got no data from city data file, NO city can be used!"
						);
			}
		} catch (IOException e) {
			ErrorLogger.logError(
					AppConfig.logTag,
					"IOException in setCities, msg: " +
						      e.getMessage()
							);
		} catch (JSONException e) {
			ErrorLogger.logError(
					AppConfig.logTag,
					"JSONException in setCities, msg: " +
						      e.getMessage()
							);
		}finally {
			// Also covers the paths where reading or parsing failed; readAllBytes has already
			// closed the stream on success, and closing it again only risks the ignored
			// IOException.
			if(cityInput != null ) {
				try {
					cityInput.close();
				} catch (IOException ignore) {

				}
			}
		}
	}
	
	/**
	 * The slide transition is requested after startActivity so it applies to this switch.
	 */
	public static void openPhotoViewer(int imgNum, Activity activity) {
		Intent intent = new Intent(activity, PhotoViewerActivity.class);
		intent.putExtra("order", imgNum);
		activity.startActivity(intent);
		
		activity.overridePendingTransition(R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);
	}
	
	/**
	 * Records a tracking event, then builds the body {memberId, eventId} and shows a loading
	 * dialog the user cannot cancel. The dialog and the optional listener go to EventDetailTask,
	 * which does the fetch.
	 */
	public static void openEventDetail(int eventId, Activity activity, Action listener) {
		ErrorLogger.recordEventWithDetail(TrackingAction.OPEN_EVENT_DETAIL, "eventId = " + eventId);
		
		JSONObject json = buildMemberParams();
		try {
			json.put("eventId", eventId);
		} catch (JSONException e) {

		}
		Dialog pd = showLoadingDialog(activity, "", "正在获取活动详情...", false);


		EventDetailTask task = new EventDetailTask(activity, ApiEndpoint.EVENT_DETAIL, json, pd,
				false, activity, listener);
		
		task.execute();
	}

	public static void openTicketChecker(int eventId, String eventName, Activity ctx){
		openTicketCheckerWithSn(eventId, eventName, null, ctx);
	}

	/**
	 * All extras are strings, so eventId is converted. eventSN is added only when a serial is
	 * given, so openTicketChecker leaves it out.
	 */
	public static void openTicketCheckerWithSn(int eventId, String eventName, String tss, Activity ctx){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("eventId", String.valueOf(eventId));
		params.put("eventName", eventName);

		if(tss != null)
			params.put("eventSN", tss);

		openActivityWithExtras(ctx,
				TicketCheckerActivity.class,
				params);
	}

	/**
	 * A null activity does nothing. Otherwise the session is cleared before the launcher opens,
	 * and the current screen finishes last.
	 */
	public static void logout(Activity activity){
		if(activity != null){
			app.logout();
			AppUtils.showToast("已退出登录");
			AppUtils.openActivity(activity, LauncherActivity.class);
			activity.finish();
		}
	}
	
	/**
	 * Sends tweetId plus the current position, with 0 for both coordinates when no location is
	 * known. The task gets a hint string rather than a dialog created here.
	 */
	public static void openTweetDetail(Activity activity, int tweetId) {
		JSONObject json = new JSONObject();

		try {
			json.put("tweetId", tweetId);

			json.put("lat", app.getLocation() == null ? 0 : app.getLocation().getLatitude());
			json.put("lng", app.getLocation() == null ? 0 : app.getLocation().getLongitude());
			
		} catch (JSONException e) {
		}
		
		UgcTopicOpenTask task = new UgcTopicOpenTask(activity, ApiEndpoint.TWEET_DETAIL, json, "正在获取信息详情...",
				activity);

		task.execute();
	}
	
	/**
	 * Prefixes the status code, e.g. 404 and "Not found" give "[404] Not found". The single button
	 * runs ExitAppAction.
	 */
	public static void showErrorDialog(final Activity context, final int statusCode, final String msg)
	{
		String errMsg = "[" + statusCode + "] " + msg;

		final String leftbuttonName = "退出有约";

		showOneButtonDialog(context, new ExitAppAction(context), "出错了...", errMsg, leftbuttonName, false);
	}
	/**
	 * Same '$' splitting and count check as formatWithDicts, but each name becomes a clickable,
	 * coloured span in contentTxt. Here null content is treated as "". In the attachment branch
	 * only the first piece is trimmed, and there is no ellipsizing and no ￥-to-$ restore.
	 */
	public static void setRichText(final Activity activity,
			TextView contentTxt, 
			String content, 
			TicketAttachment[] dictDatas,
			final int maxLength
			)
	{
		{

			if(TextWidthUtils.isEmptyOrNull(content)){
				content = "";
			}
			
			content = " " + content
					.replaceAll("\\\\\\$", "￥")
					+ " ";
			String[] sa = content.split("\\$");
			
			// 没有$时直接截断，否则用字典名替换$
			if(sa.length == 1){
				content = TextWidthUtils.ellipsize(
							content, maxLength).replace("￥", "$").trim();
				contentTxt.setText(content);
			}else {
				if(dictDatas == null || dictDatas.length != sa.length - 1){
					String msg = (
							"Wrong dict number with content, content: " + content +
							", dicts cnt = " + (dictDatas == null ? 0 : dictDatas.length) +
							", sa.length = " + sa.length
							);
					ErrorLogger.logError(
							AppConfig.logTag,
							msg
							);
					contentTxt.setText("***");
				}else{
					// Without this movement method the TextView does not pass taps to the link
					// spans.
					contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
					
					SpannableStringBuilder builder=new SpannableStringBuilder();
					builder.append(sa[0].trim());
					for(int i = 1; i < sa.length; i ++){
						TicketAttachment dictData = dictDatas[i-1];
						// start and end are taken before appending, so the span covers exactly the
						// name: with "Hi" already present and name "Bob", the span is [2, 5).
						int start = builder.length();
						int end = builder.length() + dictData.name.length();
						//append
				        builder.append(dictData.name);
				        builder.append(sa[i]);
				        
				        //link
				        builder.setSpan(new LinkSpan(dictData, activity), start, end,  Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				        
				        //color
				        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#"+dictData.mimeType)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
					
					contentTxt.setText(builder);

				}
			}
		}
	}


	/**
	 * Shows only the message, with the default button labels and no title.
	 */
	public static void showDualChoiceDialog(Activity context, Action onClickListener, Action cancelListener, String client_show_msg) {
		showCustomDialog(
				context,
				onClickListener,
				cancelListener,
				null, client_show_msg, null, null);
	}
	
	/**
	 * Fills in an empty title and the default labels; the title itself is not handed to the
	 * dialog. Factory type 0 is cast to TwoButtonDialog. A null context shows nothing.
	 */
	public static void showCustomDialog(Activity context,
			Action onClickListener,
			Action cancelListener,
			String titile,
			String msg,
			String okName,
			String cannelName){
		if(TextWidthUtils.isEmptyOrNull(titile)){
			titile = "";
		}
		if(TextWidthUtils.isEmptyOrNull(okName)){
			okName = "确定";
		}
		if(TextWidthUtils.isEmptyOrNull(cannelName)){
			cannelName = "取消";
		}
		
		if(context != null){
			TwoButtonDialog dialog = (TwoButtonDialog)DialogFactory.createDialog(context, 0);
			dialog.setMessage(msg);
			dialog.setPositiveButton(okName, new DismissClickListener2(dialog, onClickListener));
			dialog.setNegativeButton(cannelName, new DismissClickListener(dialog, cancelListener));
			dialog.show();
		}
	}

	/**
	 * A confirm dialog with no cancel action, no title and the default labels.
	 */
	public static void showPromptDialog(Activity context, Action onClickListener,
			String msg) {
		showConfirmDialog(context, onClickListener, null, msg, null, null);

	}

	public static void showConfirmDialog(Activity context, Action onClickListener,
			String title, String msg, String okText, String cancelText) {
		showCustomDialog(context, onClickListener, null, title, msg, okText, cancelText);
	}


	
	/**
	 * Factory type 2 is cast to OneButtonDialog, and the click runs onClickListener, which may be
	 * null, through ActionClickListener. Only the message and button label reach the dialog.
	 */
	public static void showOneButtonDialog(Activity context,
			Action onClickListener,
			String msgTitle,
			String msg,
			String okName,
			boolean cancelable){
		if(TextWidthUtils.isEmptyOrNull(msgTitle)){
			msgTitle = "";
		}
		if(TextWidthUtils.isEmptyOrNull(okName)){
			okName = "确定";
		}
	
		if(context != null){
			OneButtonDialog dialog = (OneButtonDialog)DialogFactory.createDialog(context, 2);
			dialog.setMessage(msg);
			dialog.setButton(okName, new ActionClickListener(onClickListener, dialog));
			dialog.show();
		}
	}

	public static void showDialog(Activity mContext, String msgTitle, String msg, String okName,
			boolean cancelable) {
		showOneButtonDialog(mContext, null, msgTitle, msg, okName, cancelable);
	}

	/**
	 * The button action is a DismissibleAction built from the activity and the returnAfterCallback
	 * flag.
	 */
	public static void showDialogWithCallback(Activity mContext, String msgTitle, String msg,
			String okName, boolean returnAfterCallback, boolean cancelable) {
		DismissibleAction action = new DismissibleAction(mContext, returnAfterCallback);
		showOneButtonDialog(mContext, action, msgTitle, msg, okName, cancelable);
	}
	
	public static void openActivity(Activity activity, 
			Class<?> clazz)
	{
		openActivityWithExtras(activity, clazz, null);
	}

	/**
	 * Copies each string entry as an extra; a null or empty map just opens the activity. The slide
	 * transition follows startActivity.
	 */
	public static void openActivityWithExtras(Activity activity, 
			Class<?> clazz, 
			HashMap<String, String> extras)
	{
	    Intent intent = new Intent(activity, clazz);

	    if(extras != null && extras.size() > 0)
	    {
		    for (String key: extras.keySet())
		    {
			   intent.putExtra(key, extras.get(key));
		    }
	    }
	    
	    activity.startActivity(intent);
	    
		activity.overridePendingTransition(
				R.anim.slide_in_from_right, 
				R.anim.slide_out_to_left);
	}
	
	
	/**
	 * Tries a geo: intent first, e.g. lat 23.1, lng 113.3, title "Hall" → "geo:23.1,113.3?q=Hall".
	 * When no app handles it, the method writes a temporary HTML page with a web map into the
	 * cache and opens it in WebActivity. If writing fails it opens the preset address instead.
	 */
	public static void openMap(Activity activity,
 			String title, 
			double lat, 
			double lng){
		Uri mapUri = Uri.parse("geo:" 
				+ lat + ","
				+ lng + "?q="+title);
	    Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
	    if (mapIntent.resolveActivity(activity.getPackageManager()) != null) {
	    	activity.startActivity(mapIntent);
	    }else{
	    	String url = "www.baidu.com";
	    	
	    	// 去打开百度的webMap
	    	try {
				File htmlFile = new File(Tonight.instance.getCacheDirFile(),
						"tmpHtml.htm");
				if(htmlFile.exists()){
					htmlFile.delete();
				}
				// Deleting and recreating the file leaves it empty, so the appended page is its
				// only content.
				htmlFile.createNewFile();

	    		StringBuilder mapHtml = new StringBuilder();
	    		mapHtml.append("<!DOCTYPE html>\n");
	    		mapHtml.append("<html style=\"width:100%;height:100%;min-width:300px;min-height:320px;padding:0;margin:0\">\n");
	    		mapHtml.append("<head>\n");
	    		mapHtml.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n");
	    		mapHtml.append("<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"><style type=\"text/css\"></style>\n");
	    		mapHtml.append("<script type=\"text/javascript\" src=\"http://api.map.baidu.com/api?v=1.2&services=true\"></script>\n");
	    		mapHtml.append("</head>\n");
	    		
	    		mapHtml.append("<body style=\"width:101.5%;height:100%;min-width:300px;min-height:320px;padding:0;margin:0\">\n");
	    		
				mapHtml.append(
						"<div style=\"width:101.5%;height:100%;min-width:300px;min-height:320px;padding:0;margin:0\" id=\"container\"></div>\n");
	    		mapHtml.append("</body>\n");
	    		mapHtml.append("</html>\n"); 
	    		mapHtml.append("<script type=\"text/javascript\">\n");
	    		mapHtml.append("var map = new BMap.Map(\"container\");\n");
	    		// The map script takes longitude first, the reverse of the geo URI order above.
	    		mapHtml.append("var point = new BMap.Point(" + lng + ", " + lat + ");\n");
	    		mapHtml.append("map.centerAndZoom(point, 17);\n");
	    		mapHtml.append("map.addControl(new BMap.NavigationControl());\n");  
	    		mapHtml.append("map.addControl(new BMap.ScaleControl());\n");  
	    		mapHtml.append("map.addControl(new BMap.OverviewMapControl());\n");   
	    		mapHtml.append("var marker = new BMap.Marker(point);\n"); 
	    		mapHtml.append("map.addOverlay(marker);\n"); 
	    		mapHtml.append("marker.enableDragging();\n"); 
	    		mapHtml.append("</script>\n");
				FileUtils.appendLine(mapHtml.toString(), htmlFile);
				url = "file://" + htmlFile.getAbsolutePath();
			} catch (IOException e) {
				ErrorLogger.logError(
						AppConfig.logTag,
						"IOException in openWebMap, msg: " + e.getMessage()
						);
			}
	    	
	    	openWebPage(activity, title, url);
	    }
	}
	
	public static void openWebPage(Activity activity,
 			String title, 
			String url){
		// A null activity or URL opens nothing; a null title is passed on as it is.
		if(activity != null && url != null){
			HashMap<String, String> params = new HashMap<String, String>();
			
			params.put("url", url);
			params.put("title", title);
			openActivityWithExtras(activity, 
					WebActivity.class, 
					params);
		}
	}
	
	public static void checkAppUpdate(Activity activity, boolean bCheckTimeLimit)
	{
		checkAppUpdateIfNeeded(activity, bCheckTimeLimit, false);
	}
	
	/**
	 * Runs the update check when the app reports no version check yet, or whenever ifNeeded forces
	 * it; checkAppUpdate never forces.
	 */
	public static void checkAppUpdateIfNeeded(Activity activity, boolean bCheckTimeLimit, boolean ifNeeded){
		if(!app.isVersionChecked() || ifNeeded){
			UpdateManager.getInstance().checkUpdate(activity, bCheckTimeLimit);
		}
	}
	
	/**
	 * Pairs items with actions by index; each row's listener gets the whole action array and its
	 * position. On a length mismatch the dialog is built but never shown, and an error is logged.
	 */
	public static void showListDialog(Activity activity, String[] items, Action[] actions){
		OptionListDialog dialog = (OptionListDialog)DialogFactory.createDialog(activity,
				1);
		
		if(items.length == actions.length){
			for(int i = 0; i < items.length; i ++){
				dialog.addOption(items[i], new ArrayClickListener(actions, i, dialog));
			}
			
			dialog.show();
		}else{
			Log.e(AppConfig.logTag, "Utils show list is error");
		}
	}
	
	public static void refreshNetworkState(Context context){
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, so the stored info
		// can be null.
		app.setNetworkInfo(cm.getActiveNetworkInfo());
	}
	
	public static void fitViewToScreenWidth(final View view,
			int ratio_width, 
			int ratio_height)
	{
		// Width is MATCH_PARENT (−1), which setViewSize replaces with the screen width.
		setViewSize(view, ViewGroup.LayoutParams.MATCH_PARENT, ratio_width, ratio_height);
	}
	
	/**
	 * Any negative width, including MATCH_PARENT or WRAP_CONTENT, becomes the screen width. Height
	 * then comes from integer math: width 1080 at 16:9 → 1080 × 9 / 16 = 607. A zero ratio_width
	 * throws ArithmeticException.
	 */
	public static void setViewSize(final View view,
			int forceIMGWidth,
			int ratio_width, 
			int ratio_height)
	{
		ViewGroup.LayoutParams params=view.getLayoutParams();
		if(forceIMGWidth < 0){
			forceIMGWidth = Tonight.instance.getDmWidth();
		}
		params.width = forceIMGWidth;
		params.height = forceIMGWidth * ratio_height/ratio_width;
		view.requestLayout();
	}
	
	public static void startTaskWithDialog(EventQueryRequest request,
			Activity mContext, String loadingHint){
		// The request supplies both the endpoint callback and the JSON body; the loading dialog is
		// created and shown before the task starts.
		EventListTask task = new EventListTask(
				mContext, 
				request.getCallback(), 
				request.toJson(),
				showLoadingDialog(
						mContext, 
						"", 
						loadingHint, 
						false
						),
				false,
				request,
				mContext);
		
		task.execute();
	}
	public static void appendMsgToLog(Ticket tnMsg,
			File chatLogFile){

		// Proceeds only when the app-wide chat log file is set, but writes to the file passed in.
		if(app.getChatLogFile() != null){
			FileUtils.appendLine(tnMsg.toEncodedString(), chatLogFile);
		}else{
			Log.w(AppConfig.logTag, 
					"Can NOT appendTNMsg2Log cause chat log file is null.");
		}
	}
	
	public static void openUrlOrDeepLink(String link, Activity mContext){
		handleDeepLink(link, mContext, false);
	}

	public static void handleDeepLink(String rawUrl, Activity activity, boolean finishAfter){

		
		if(rawUrl != null){
			String prefix = "yoyu://";
			String url = replaceUrlPlaceholders(rawUrl, 0, 0);
			if(url.startsWith(prefix)){
				Action listener = null;
				String confirmMsg = null;
				String[] parts = url.substring(
								prefix.length(),
								url.length())
								.trim()
								.split("/");
				
				String target = parts[0];
				// Only the segment after the target is used; any later segments are ignored.
				String paraValue = parts.length > 1 ? parts[1] : null;
				if(target.equals("event")){
					try{
						openEventDetailDirect(Integer.parseInt(paraValue),
								activity);
						
						if(finishAfter){
							activity.finish();
						}
					}catch(NumberFormatException e){
						ErrorLogger.logError(AppConfig.logTag,
								"Event link without a numeric id: " + url);
					}
				}else if(target.equals("tickets")){
					listener = new OpenTicketsAction(activity, finishAfter);
					confirmMsg = "是否打开我的票务页面？";
				}else if(target.equals("member")){
					listener = new OpenMemberDetailAction(paraValue, activity, finishAfter);
					confirmMsg = "是否打开TA的主页？";
				}else if(target.equals("tweet")){
					listener = new OpenTweetDetailAction(paraValue, activity, finishAfter);
					confirmMsg = "是否打开该广场信息详情页？";
				}else if(target.equals("chatto")){
					// Expects "chatto/<memberId>?nickname=..&avatar=..&gender=..". A missing '?'
					// makes substring throw, and a missing gender makes parseInt(null) throw; both
					// are caught, logged, and no prompt appears.
					try{
						int separatorPos = paraValue.indexOf("?");
						String memberIdStr = paraValue.substring(
								0, separatorPos);
						String params = paraValue.substring(
								separatorPos + 1, paraValue.length());
						String nickname = extractUrlParam(params, "nickname");
						String avatarUrl = extractUrlParam(params, "avatar");
						String gender = extractUrlParam(params, "gender");
						
						// memberId and gender are parsed only to validate and log them; the action
						// receives the original strings.
						int memberId = Integer.parseInt(memberIdStr);
						
						int genderInt = Integer.parseInt(gender);
						
						Log.d(AppConfig.logTag, "Handling link, memberId = " + memberId + ", gender = " + genderInt);
						
						listener = new OpenSessionAction(
								memberIdStr,
								nickname,
								avatarUrl,
								gender,
								activity,
								finishAfter);
						confirmMsg = "你收到一条来自"
						+ nickname
						+ "的消息，是否打开聊天界面？";
					}catch(Exception e){
						ErrorLogger.logError(AppConfig.logTag,
								"Exception when handling chatto link, msg: "
								+ e.getMessage());
					}
				}
				
				if(listener != null && confirmMsg != null){
					AppUtils.showPromptDialog(
							activity,
							listener,
							confirmMsg
							);
				}
			}else if(url.startsWith("http")){
				openWebPage(activity, "", url);
			}
		}
	}
	
	public static void openVisitorList(String paraName,
			String paraValue, 
			ApiEndpoint targetMethod,
			Activity context)
	{
		HashMap<String, String> nodes = new HashMap<String, String>();
		nodes.put("paraName", paraName);
		nodes.put("paraValue", paraValue);
		// The endpoint travels as its toString form because every extra is a string.
		nodes.put("methodName", targetMethod.toString());
		
		AppUtils.openActivityWithExtras(context, AllVisitorsActivity.class, nodes);
	}
	/**
	 * 简单的判断一下字符串是不是合法的uuid
	 * 0db09305-34af-4c6a-846b-3e909e6a7098
	 */
	public static boolean isValidUuid(String str)
	{
		if(str == null || "".equals(str))
		{
			return false;
		}
		
		// Only digits and lowercase a–z in 8-4-4-4-12 groups, so an uppercase UUID is rejected.
		return str.matches("[0-9a-z]{8}\\-[0-9a-z]{4}\\-[0-9a-z]{4}\\-[0-9a-z]{4}\\-[0-9a-z]{12}");
	}
	
	
	    /**
	     * Copies 1024-byte chunks until read returns −1; an empty stream gives a zero-length
	     * array. Closing the buffered wrapper also closes the caller's stream.
	     */
	    private static byte[] readAllBytes(InputStream inputStream) throws IOException {
	        BufferedInputStream bis = new BufferedInputStream(inputStream);
	        ByteArrayOutputStream buf = new ByteArrayOutputStream(1024);
	 
	        byte[] b = new byte[1024];
	        int num;
	 
	        while( (num = bis.read(b)) != -1) {
	            buf.write(b, 0, num);
	        }
	 
	        bis.close();
	        buf.close();
	        return buf.toByteArray();

	    }
	    
	/**
	 * Keeps messages whose seq equals the current member id and whose points equals itemtype; a
	 * logged-out member makes getMember() null here.
	 */
	public static List<Ticket> getMsgsByType(int itemtype){
		List<Ticket> msgsByItemType = new ArrayList<Ticket>();
		
		for(Ticket tMsg : app.getMyChatMsgs()){
			if(tMsg.getSeq() == Tonight.instance.getMember().getMemberId() 
					&& tMsg.getPoints() == itemtype){
				msgsByItemType.add(tMsg);
			}
		}
		
		return msgsByItemType;
	}
	
	/**
	 * Base request body holding memberId, or 0 when nobody is logged in.
	 */
	public static JSONObject buildMemberParams(){
		JSONObject json = new JSONObject();
		try {
			if(Tonight.instance.getMember() != null){
				json.put("memberId", Tonight.instance.getMember().getMemberId());
			}else{
				json.put("memberId", 0);
			}
		} catch (JSONException e) {
			
		}
		return json;
	}

	
	public static void openEventDetailDirect(int eventId, Activity activity){
		openEventDetail(eventId, activity, null);
	}
	
	public static void finishWithTransition(Activity activity){
		// The scale transition is requested right after finish so it applies to this close.
		activity.finish();
		activity.overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
	}
	
	public static void openMemberDetail(Activity activity,
			int memberId)
	{
		// Tracks the visit, then asks MEMBER_VISIT with targetMemberId behind a loading dialog the
		// user cannot cancel.
		ErrorLogger.recordEventWithDetail(TrackingAction.OPEN_MEMBER_DETAIL, "memberId = " + memberId);
		JSONObject json = new JSONObject();
		try {
			json.put("targetMemberId", memberId); 
		} catch (JSONException e) {

		}
		
		Dialog pd = showLoadingDialog(activity, "", "正在获取会员资料...", false);
		
		MemberDetailTask task = new MemberDetailTask(
				activity, 
				ApiEndpoint.MEMBER_VISIT, 
				json, 
				pd, 
				false, activity);
		
		task.execute();
	}
	/**
	 * Uses the application context, so it works even when no activity is in front; each message is
	 * also logged.
	 */
	public static void showToast(String msg){
		Log.i(AppConfig.logTag, "ShowToast: " + msg);
		Toast.makeText(Tonight.instance.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Height is fixed and width follows the ratio: height 300 at 4:3 → 300 × 4 / 3 = 400. A zero
	 * ratio_height throws ArithmeticException.
	 */
	public static void setViewHeight(final View view,
			int forceIMGHeight,
			int ratio_width, 
			int ratio_height)
	{
		ViewGroup.LayoutParams params=view.getLayoutParams();
		params.height = forceIMGHeight;
		params.width = forceIMGHeight * ratio_width/ratio_height;
		view.requestLayout();
	}
	
	/**
	 * Type 0 topics open their own screen; any other type opens the linked event. With finishAfter
	 * the topic is handed over through a static field and the screen opens without a request.
	 * Otherwise TopicDetailTask first loads replies in descending order.
	 */
	static void openTopicDetail(final Tweet topic, 
			final Activity activity, final boolean finishAfter) {
		if(topic.getTweetType() == 0){
			if(finishAfter){
				UGCTopicDetailNopullActivity.topic = topic;
				openActivity(activity,
						UGCTopicDetailNopullActivity.class);
			}else{
				TweetRepliesRequest request = new TweetRepliesRequest();
				request.setTweetId(topic.getTweetId());
				request.setDesc(true);
				
				TopicDetailTask task = new TopicDetailTask(
						activity,
						request.getCallback(),
						request.toJson(),
						"正在加载详情...",
						request,
						topic, activity);
				
				task.execute();
			}
		}else{
			openEventDetailDirect(topic.getEventId(), activity);
		}
	}

	/**
	 * Reads the bundled "c.id" asset as an integer. A missing file, empty data or non-numeric text
	 * all give 300; any whitespace, a trailing newline included, makes parsing fail and also gives
	 * 300. Bytes are decoded with the platform default charset.
	 */
	public static int getChannelId(){
		try {
			byte[] cbytes = readAllBytes(app.getResources()
					.getAssets()
					.open("c.id"));
			if(cbytes != null && cbytes.length >0){
				String cstr = new String(cbytes);
				try{
					Integer channelId = Integer.parseInt(cstr);
					Log.d(AppConfig.logTag, "Got channel id from file, which is: " + channelId);

					return channelId;
				}catch(NumberFormatException e){
					Log.d(AppConfig.logTag, "Data in channel file is not integer, use default channel id: " + 300);

					return 300;
				}
			}else{
				Log.d(AppConfig.logTag, "Data in channel file is empty, use default channel id: " + 300);

				return 300;
			}
		} catch (IOException e) {
			Log.d(AppConfig.logTag, "Channel file not found, use default channel id: " + 300);

			return 300;
		}
	}
	
	/**
	 * The fields play the opposite roles from getMsgsByType: seq must equal channel and points the
	 * member id.
	 */
	public static List<Ticket> getMsgsByChannel(int channel){
		List<Ticket> msgsByItemType = new ArrayList<Ticket>();
		
		for(Ticket tnMsg : app.getChatMsgs()){
			if(tnMsg.getSeq() == channel 
					&& tnMsg.getPoints() == app.getMember().getMemberId()){
				msgsByItemType.add(tnMsg);
			}
		}
		
		return msgsByItemType;
	}


	public static void exitApp(Activity activity){
		// Exiting is entirely handled by clearAllActivities; the passed activity is finished there
		// only if the app tracks it.
		clearAllActivities();
	}

	/**
	 * Starts from the first city and, when a location is known, picks the smallest squared
	 * difference in degrees. Skipping the square root keeps the order unchanged. Example at (23,
	 * 113): city (23.1, 113.2) scores 0.01 + 0.04 = 0.05 and beats (22.5, 114) at 0.25 + 1 = 1.25.
	 * −1 marks "no minimum yet", since real scores are ≥ 0.
	 */
	public static City findNearestCity() {
		City city = (City) Tonight.instance.getCityList().get(0);
		if (Tonight.instance.getLocation() != null) {
			double minDist = -1;
			
			for(City cityTmp : app.getCityList()){
				double distTmp = 
						(cityTmp.getLat()-Tonight.instance.getLocation().getLatitude())
						*(cityTmp.getLat()-Tonight.instance.getLocation().getLatitude())
						+ (cityTmp.getLng()-Tonight.instance.getLocation().getLongitude())
						*(cityTmp.getLng()-Tonight.instance.getLocation().getLongitude());
				if(minDist == -1 || minDist > distTmp){
					minDist = distTmp;
					city = cityTmp;
				}
			}
		}

		return city;
	}
	
	/**
	 * Drains the unread queue with poll. Messages for this seq addressed to the current member are
	 * logged, added to the chat list and returned. All others are held aside and put back only
	 * after the queue is empty, because adding them inside the loop would let poll return them
	 * again forever. They are re-added in the order they were polled.
	 */
	public static List<Ticket> flushPendingMsgs(int seq){
		List<Ticket> tnMsgs = new ArrayList<Ticket>();
		if(app.getUnreadMsgs()
				.size() > 0
				){
			List<Ticket> tnMsgsTmp = new ArrayList<Ticket>();
			Ticket tnMsgTmp = app.getUnreadMsgs().poll();
			while(tnMsgTmp != null){
				if(tnMsgTmp.getSeq() == seq
						&& tnMsgTmp.getPoints() == app.getMember().getMemberId()){
					appendMsgToLog(tnMsgTmp, app.getChatLogFile());
					
					app.getChatMsgs()
					.add(tnMsgTmp);
					
					tnMsgs.add(tnMsgTmp);
				}else{
					tnMsgsTmp.add(tnMsgTmp);
				}
				
				tnMsgTmp = app.getUnreadMsgs().poll();
			}
			
			for(Ticket tn : tnMsgsTmp){
				app.getUnreadMsgs().add(tn);
			}
		}
		return tnMsgs;
	}
	public static void promptLogin(Activity activity)
	{
		// Prompt whose confirm action goes to the login flow.
		AppUtils.showPromptDialog(activity, new LoginRedirectAction(activity), "需要登录才能继续操作,是否登录？");
	}
	
	/**
	 * Offers the url as plain text to the apps that can send it.
	 */
	public static void share(String url, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, url);
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
	
	public static String getEventMobileUrl(int eventId) {
		// Uses the server-supplied template under "eventMobileUrl" when system constants exist,
		// else a built-in default; only [id] is filled, e.g. eventId 7 turns "/event/[id]" into
		// "/event/7".
		JSONObject json = app.getSysConstants();
		String url = json != null ? json.optString("eventMobileUrl", "http://m.events.example/event/[id]")
				: "http://m.events.example/event/[id]";
		
		return url.replace("[id]", String.valueOf(eventId));
	}
	
	public static String getTweetMobileUrl(int tweetId) {
		// Same lookup under "tweetMobileUrl"; only [tweetId] is filled.
		JSONObject json = app.getSysConstants();
		String url = json != null ? json.optString("tweetMobileUrl", "http://m.events.example/tweet?id=[tweetId]")
				: "http://m.events.example/tweet?id=[tweetId]";
		
		return url.replace("[tweetId]", String.valueOf(tweetId));
	}
	
	/**
	 * Order matters: prepareExit runs first, then each tracked activity not already finishing is
	 * finished, the map is cleared, and onExit runs last.
	 */
	private static void clearAllActivities(){
		app.prepareExit();
		
		for (String key : app.getActivities().keySet()) {
			Activity activity = (Activity) app.getActivities().get(key);// 获取map的value
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		app.clearActivities();
		
		app.onExit();
	}
	/**
	 * Headers describing the app, device and campaign are sent on every call. The "version" header
	 * carries the app channel string, and "token" is added only when one exists, so anonymous
	 * requests omit it.
	 */
	private static List<Header> buildRequestHeaders(){
		List<Header> headers = new ArrayList<Header>();
		
	    headers.add(new BasicHeader("version", app.getAppChannel()));
	    headers.add(new BasicHeader("versionCode", "" + app.getVersionCode()));

	    headers.add(new BasicHeader("os", app.getDeviceInfo()));
	    headers.add(new BasicHeader("resolution", app.getScreenSize()));
	    headers.add(new BasicHeader("channel", String.valueOf(app.getChannelId())));
	    headers.add(new BasicHeader("deviceId", app.getDeviceUuid()));
	    headers.add(new BasicHeader("promotionId", String.valueOf(app.getPromotionId())));
	    
	    if(app.getToken() != null){
	    	headers.add(new BasicHeader("token", app.getToken()));
	    } 
		return headers;
	}

	/**
	 * Generic erasure turns the cast into a no-op, so the original throwable is thrown with its
	 * real type while the compiler treats T as unchecked. The RuntimeException return type only
	 * lets callers write "throw"; the method never returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
