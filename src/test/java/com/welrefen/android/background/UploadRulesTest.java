package com.welrefen.android.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrefen.android.AppTest;
import com.welrefen.android.activity.MainActivity;
import com.welrefen.android.common.ErrorLogger;
import com.welrefen.android.model.DockTab;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.State;
import server.StubServer;

/**
 * Upload rules: without a member, operation events are dropped and no uploader runs, while errors
 * wait in their queue; the first event after login starts the uploader, which sends both.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadRulesTest extends AppTest {

	@Test
	public void loggedOutEventsAreDroppedAndErrorsWaitForAMember() throws Exception {
		final State state = StubServer.state();
		MainActivity guest = launch();
		guest.findViewById(DockTab.TOPIC.getTitleResId()).performClick();
		ErrorLogger.logError("bg", "登录前的错误");
		assertTrue(app().getOpEventQueue().isEmpty());
		assertFalse(app().isUploaderRunning());

		login(PHONE, PASSWORD);
		MainActivity main = launch();
		main.findViewById(DockTab.CREATE.getTitleResId()).performClick();
		assertTrue(app().isUploaderRunning());
		Thread.sleep(9000); // the uploader's first round comes after 10 s
		waitFor("the uploads", new Callable<Boolean>() {
			public Boolean call() {
				boolean create = false;
				for (JSONObject e : state.opEvents()) {
					create |= e.optString("opEventName").equals(DockTab.CREATE.getDockItem().getDescription());
				}
				return !state.errorReports().isEmpty() && create;
			}
		});
		boolean reported = false;
		for (JSONObject e : state.errorReports()) {
			reported |= e.optString("detail").equals("登录前的错误");
		}
		assertTrue(reported);
		for (JSONObject e : state.opEvents()) {
			assertEquals(state.memberIdByPhone(PHONE), e.optInt("memberId"));
		}
	}
}
