/*
 * Walks the help rows in settings and checks what each one starts, reading the started intents
 * rather than the screens. The web rows start WebActivity with a url extra, and the hotline row
 * starts a call only after its dialog is confirmed. About shows the version and a QR code, which
 * ZXing decodes back into the download link.
 */
package com.welrefen.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welrefen.android.R;
import com.welrefen.android.activity.AboutYoyuActivity;
import com.welrefen.android.activity.SettingActivity;
import com.welrefen.android.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings' FAQ and privacy rows open web pages, the hotline dials after asking, About shows the version and the download QR code. */
@RunWith(RobolectricTestRunner.class)
public class HelpAboutTest extends ProfileBase {

	@Test
	public void faqPrivacyHotlineAbout() throws Exception {
		SettingActivity settings = settings(profileTab());
		click(settings, R.id.setting_faq);
		Intent faq = shadowOf(settings).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), faq.getComponent().getClassName());
		// The url is also passed as the assertion message, so a failure prints it.
		assertTrue(faq.getStringExtra("url"), faq.getStringExtra("url").endsWith("/files/faq.html"));
		// Launching the intent checks that WebActivity can open with it.
		start(faq);

		click(settings, R.id.setting_privacy);
		Intent privacy = shadowOf(settings).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
		assertEquals(app().getContractUrl(), privacy.getStringExtra("url"));
		assertNotNull(privacy.getStringExtra("url"));

		click(settings, R.id.setting_call);
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		// idleFor(0) runs pending looper tasks so the call started by the dialog's button is
		// recorded before it is read.
		idleFor(0);
		Intent call = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:020-00000000", call.getDataString());

		click(settings, R.id.setting_about);
		AboutYoyuActivity about = next(settings, AboutYoyuActivity.class);
		assertTrue(text(about, R.id.tv_version).contains(" - 1 - "));
		Bitmap qr = ((BitmapDrawable) ((ImageView) about.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
		// The bitmap's ARGB pixels are copied into an int array for RGBLuminanceSource, then
		// HybridBinarizer and QRCodeReader decode the text.
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		// The link must carry the app's own promotion and channel ids, so a code built from any
		// other values fails.
		assertTrue(url, url.contains("/download?promotionId=" + app().getPromotionId() + "&channel=" + app().getChannelId()));
	}
}
