package com.pelnenix.sciencebitch;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would: Robolectric stands in for the Android host, IcerikSunucusu
 * for the content server. Run with: mvn -B test -Dtest=Baslat (README)
 */
@RunWith(RobolectricTestRunner.class)
public class Baslat {

	@Test
	public void baslat() throws Exception {
		ListView liste = (ListView) ac().findViewById(R.id.listView);
		ViewPager slider = (ViewPager) liste.getAdapter().getView(0, null, liste).findViewById(R.id.view2);
		for (int i = 0; i < slider.getChildCount(); i++) {
			System.out.println("Manşet: " + ((TextView) slider.getChildAt(i).findViewById(R.id.textView5)).getText());
		}
		for (int i = 3; i < liste.getCount(); i++) {
			View satir = liste.getAdapter().getView(i, null, liste);
			System.out.println(((TextView) satir.findViewById(R.id.textView3)).getText() + " | "
					+ ((TextView) satir.findViewById(R.id.textView4)).getText());
		}
	}

	/** Launches ScienceActivity against the content server stand-in and waits until the feed is shown. */
	static ScienceActivity ac() throws Exception {
		IcerikSunucusu.baslat();
		ScienceActivity etkinlik = Robolectric.buildActivity(ScienceActivity.class).setup().get();
		bekle(etkinlik);
		return etkinlik;
	}

	/** Runs the main looper until the home list holds its feed. */
	static void bekle(ScienceActivity etkinlik) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			ListView liste = (ListView) etkinlik.findViewById(R.id.listView);
			if (liste != null && liste.getAdapter() != null) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("the feed did not load");
	}
}
