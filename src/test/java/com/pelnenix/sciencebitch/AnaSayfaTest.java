/*
 * Robolectric tests of the home screen: each launches ScienceActivity and waits for the feed from
 * IcerikSunucusu, then checks rows, images, the auto-advancing slider, taps that open pages in the
 * WebView fragment, and failure paths. kapat destroys the ImageLoader singleton after each test so
 * the next starts uninitialised. satir and yazi read row views and texts through the list adapter.
 * acilanSayfa returns the address loaded by the opened page and then goes back home.
 */
package com.pelnenix.sciencebitch;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnaSayfaTest {
	/**
	 * Prefix for every page address the tests expect the WebView fragment to load.
	 */
	static final String SITE = "http://content.example/sciencebitch/";
	ScienceActivity etkinlik;

	@After
	public void kapat() {
		// The loader is a process-wide singleton, so it would stay initialised into the next test
		// unless destroyed here.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	View satir(int konum) {
		ListView liste = (ListView) etkinlik.findViewById(R.id.listView);
		// Builds a fresh row from the adapter instead of reading an on-screen child, so rows
		// beyond the visible area can be checked too.
		return liste.getAdapter().getView(konum, null, liste);
	}

	String yazi(View gorunum, int id) {
		return ((TextView) gorunum.findViewById(id)).getText().toString();
	}

	/** The page now in the container, then back, which must bring the home list again. */
	String acilanSayfa() throws Exception {
		// Flushes pending fragment transactions so the container holds the page just opened.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment sayfa = etkinlik.getSupportFragmentManager().findFragmentById(R.id.container);
		String adres = shadowOf((WebView) sayfa.getView()).getLastLoadedUrl();
		// Back must pop the opened page; the row 4 check below proves the home list was restored
		// with its feed.
		etkinlik.onBackPressed();
		Baslat.bekle(etkinlik);
		assertEquals("Arılar nasıl yön buluyor?", yazi(satir(4), R.id.textView3));
		return adres;
	}

	@Test
	public void akisYuklenirVeGosterilir() throws Exception {
		IcerikSunucusu.baslat();
		etkinlik = Robolectric.buildActivity(ScienceActivity.class).setup().get();
		// The loading dialog must appear before the feed arrives and be dismissed once the feed
		// has been shown.
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Yükleniyor", shadowOf(dialog).getMessage());
		Baslat.bekle(etkinlik);
		assertFalse(dialog.isShowing());

		// Six rows: row 0 holds the slider, row 2 the buttons and row 4 an article; the failure
		// test shows three rows without the feed.
		assertEquals(6, ((ListView) etkinlik.findViewById(R.id.listView)).getCount());
		View satir = satir(4);
		assertEquals("Arılar nasıl yön buluyor?", yazi(satir, R.id.textView3));
		assertEquals("16.12.2026", yazi(satir, R.id.textView4));
		ImageView resim = (ImageView) satir.findViewById(R.id.imageView);
		// The image arrives on another thread, so this polls up to 500 times, 10 ms apart (about
		// five seconds), idling the looper until the 65-pixel-wide bitmap is set.
		for (int i = 0; i < 500 && ((BitmapDrawable) resim.getDrawable()).getBitmap().getWidth() != 65; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(65, ((BitmapDrawable) resim.getDrawable()).getBitmap().getWidth());

		ViewPager slider = (ViewPager) satir(0).findViewById(R.id.view2);
		assertEquals(2, slider.getAdapter().getCount());
		assertEquals("Uykunun hafızaya etkisi", yazi(slider.getChildAt(1), R.id.textView5));
		// Five seconds of idle time must move the slider from item 0 to item 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, slider.getCurrentItem());
	}

	@Test
	public void akisYuklenemezseSliderDurur() throws Exception {
		// The proxy port points at a socket that was opened and then closed, so requests are
		// refused; finally restores the port for later tests.
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket kapali = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(kapali.getLocalPort()));
		}
		try {
			etkinlik = Robolectric.buildActivity(ScienceActivity.class).setup().get();
			Baslat.bekle(etkinlik);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Without the feed only three rows remain, and five seconds of idling must not throw.
		assertEquals(3, ((ListView) etkinlik.findViewById(R.id.listView)).getCount());
	}

	@Test
	public void yuklenirkenCikilirsaCokmez() throws Exception {
		IcerikSunucusu.baslat();
		ArrayList<Runnable> yuklemeler = new ArrayList<Runnable>();
		// Keeps the AsyncTask's runnable instead of running it, so the load can finish after the
		// activity is destroyed.
		ShadowPausedAsyncTask.overrideExecutor(yuklemeler::add);
		Robolectric.buildActivity(ScienceActivity.class).setup().pause().stop().destroy();
		// Finishing the load and delivering its result to a destroyed activity must not throw.
		yuklemeler.get(0).run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void satirKendiMakalesiniAcar() throws Exception {
		etkinlik = Baslat.ac();
		ListView liste = (ListView) etkinlik.findViewById(R.id.listView);
		// Row 2 holds buttons, not an article, so clicking it must leave the home fragment in
		// place.
		liste.performItemClick(satir(2), 2, liste.getItemIdAtPosition(2));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(etkinlik.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AnaSayfa);
		ViewPager slider = (ViewPager) satir(0).findViewById(R.id.view2);
		liste.performItemClick(satir(4), 4, liste.getItemIdAtPosition(4));
		// Opening an article must halt the slider: five seconds later it is still on item 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0, slider.getCurrentItem());
		assertEquals(SITE + "makale2.html", acilanSayfa());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// After going back, the rebuilt slider advances again within five seconds.
		assertEquals(1, ((ViewPager) satir(0).findViewById(R.id.view2)).getCurrentItem());
	}

	@Test
	public void sliderGosterilenMansetiAcar() throws Exception {
		etkinlik = Baslat.ac();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		ViewPager slider = (ViewPager) satir(0).findViewById(R.id.view2);
		// After the five-second idle, clicking the slider's first page must open the article it
		// shows.
		slider.getChildAt(0).performClick();
		assertEquals(SITE + "makale1.html", acilanSayfa());
	}

	@Test
	public void beyinDugmesiBolumunuAcar() throws Exception {
		etkinlik = Baslat.ac();
		satir(2).findViewById(R.id.button).performClick();
		assertEquals(SITE + "beyin.php", acilanSayfa());
	}

	@Test
	public void yazarlarDugmesiBolumunuAcar() throws Exception {
		etkinlik = Baslat.ac();
		satir(2).findViewById(R.id.button2).performClick();
		assertEquals(SITE + "yazarlar.php", acilanSayfa());
	}

	@Test
	public void baglantiYoksaHataGosterilir() throws Exception {
		// With no active network the activity must show Error instead of the feed, and never open
		// the loading dialog.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		etkinlik = Robolectric.buildActivity(ScienceActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment ekran = etkinlik.getSupportFragmentManager().findFragmentById(R.id.container);
		assertTrue(ekran instanceof Error);
		assertEquals("İnternet bağlantısı yok", ((TextView) ekran.getView()).getText().toString());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
