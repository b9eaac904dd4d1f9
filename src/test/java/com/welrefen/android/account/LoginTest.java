package com.welrefen.android.account;

import static org.junit.Assert.assertEquals;

import com.welrefen.android.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

	@Test
	public void loginStoresTheMember() {
		login(PHONE, PASSWORD);
		assertEquals(PHONE, app().getMember().getPhone());
	}
}
