package com.welrefen.android.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welrefen.android.AppTest;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/** The system constants, and the newer city data they point at, loaded at the next start. */
@RunWith(RobolectricTestRunner.class)
public class CityDataTest extends AppTest {

	@Test
	public void newerCityVersionIsDownloadedAndLoadedAtTheNextStart() {
		final File cached = new File(app().getCacheDir(), "cities.json");
		assertEquals(1, app().getCityDataVersion());
		launch();
		waitFor("the constants and the city file", new Callable<Boolean>() {
			public Boolean call() {
				return "城市数据已更新至最新版本！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertTrue(cached.length() > 0);
		assertEquals(2, app().getSysConstants().optInt("cityVersion"));
		assertTrue(app().getSysConstants().optString("cityUrl").endsWith("/files/cities.json"));
		// this run keeps the cities it started with
		assertEquals(1, app().getCityDataVersion());
		assertTrue(!app().getCityList().get(0).isHot());

		// the next start reads the downloaded file instead of the bundled one (Tonight.onCreate's loadCities)
		AppUtils.loadCities();
		assertEquals(2, app().getCityDataVersion());
		City first = app().getCityList().get(0);
		assertEquals("广州", first.getName());
		assertTrue(first.isHot());
	}
}
