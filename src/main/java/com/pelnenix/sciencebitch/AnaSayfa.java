/*
 * Fetches an XML feed on a background task, then builds a home screen from it: a ListView whose
 * first rows are an auto-advancing image slider, a circle indicator and a button header, followed
 * by one row per article. Parsed values live in parallel lists on the fragment (and one static
 * list), written by getDataFromXml and read by position in MyCustomAdapter and SamplePagerAdapter.
 * The flow is onViewCreated, which checks the network and starts LoadXML; doInBackground, which
 * parses; then onPostExecute, which builds all views on the UI thread. mSlideTask reposts itself
 * every 5 seconds until onDestroyView removes it.
 */
package com.pelnenix.sciencebitch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AnaSayfa extends Fragment {
	ListView mainList;
	SamplePagerAdapter ViewAdap;
	/**
	 * arBaslik, arResim, arLink and arTarih are filled together, one entry per "item" element, so
	 * index i in each list describes the same article row.
	 */
	ArrayList<String> arBaslik = new ArrayList<String>();
	ArrayList<String> arResim = new ArrayList<String>();
	ArrayList<String> arLink = new ArrayList<String>();
	ArrayList<String> arTarih = new ArrayList<String>();
	/**
	 * farBaslik, farLink and farResim hold one entry each per "fitem" element and feed the slider
	 * pages by index; farResim is static, so every instance of this fragment shares it.
	 */
	ArrayList<String> farBaslik = new ArrayList<String>();
	ArrayList<String> farLink = new ArrayList<String>();
	static ArrayList<String> farResim = new ArrayList<String>();
	static int lastlyloaded = 0;
	private SlidingTabLayout mSlidingTabLayout;
	View tit, adap;
	LayoutInflater inflater1;
	private Handler mHandler = new Handler();
	static final String LOG_TAG = "SlidingTabsBasicFragment";
	int page = 1;
	private ViewPager mViewPager;
	boolean yLoaded = false;
	boolean aLoaded = false;
	String sAllLink;
	String[] titles = new String[] { "En Yeniler", "Diziler" };
	public static ArrayList<String> xmlAlternatif = new ArrayList<String>();
	public static ArrayList<String> xmlALinks = new ArrayList<String>();
	public static HashMap<String, String> alter = new HashMap<String, String>();
	public static ArrayList<String> xmlPList = new ArrayList<String>();
	public static ArrayList<String> xmlPLink = new ArrayList<String>();
	public static ArrayList<String> xmlList = new ArrayList<String>();
	public static ArrayList<String> xmlLink = new ArrayList<String>();
	public static ArrayList<String> xmlTList = new ArrayList<String>();
	public static ArrayList<String> xmlTLink = new ArrayList<String>();
	public static ArrayList<String> xmlImg = new ArrayList<String>();
	public static ArrayList<String> xmlBoln = new ArrayList<String>();
	private static ImageLoader imageLoader;
	DisplayImageOptions options;
	int imageHeight;
	String sType;
	boolean sStck;
	String sAType;
	boolean isreturn = false;
	String alt;
	String slink;
	ArrayAdapter adapter1 = null;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	String halflink, src, sColor, sAd;
	static String PreVideoLink, VLink;
	boolean issec;
	public static int ype;
	ArrayAdapter<String> adapter;
	MyCustomAdapter adp;
	public int dfg;
	View hahad;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflater1 = inflater;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.fz).showImageForEmptyUri(R.drawable.fz)
				.showImageOnFail(R.drawable.fz).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		return inflater.inflate(R.layout.fragment_sample, container, false);

	}

	/**
	 * Advances the slider one page and wraps to the first after the last, e.g. with three pages
	 * 0→1→2→0, then schedules itself again, so it keeps running until its callbacks are removed.
	 */
	private Runnable mSlideTask = new Runnable() {

		@Override
		public void run() {
			mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1)
					% titles.length, true);
			mHandler.postDelayed(mSlideTask, 5000);
		}
	};

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Replaces the options built in onCreateView, so both list and slider images use the
		// launcher icon as their loading, empty and failure placeholder.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher)
				.showImageOnFail(R.mipmap.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		mainList = (ListView) view.findViewById(R.id.listView);

		mSlidingTabLayout = (SlidingTabLayout) view
				.findViewById(R.id.sliding_tabs);

		// With no usable connection, the Error fragment takes over the container and no load
		// starts.
		if (isNetworkConnected() == true) {
			LoadSite("http://content.example/sciencebitch/fzkst.php");
		} else {
			ScienceActivity.fr.beginTransaction().replace(R.id.container, new Error()).commit();
		}
	}

	@Override
	public void onDestroyView() {
		// Stops the self-reposting slide task so it does not touch mViewPager after the view is
		// gone.
		mHandler.removeCallbacks(mSlideTask);
		super.onDestroyView();
	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		// An active network must exist and be both connected and available; a null network info
		// means no network.
		return ni != null && ni.isConnected() && ni.isAvailable();
	}

	void LoadSite(String url) {
		new LoadXML().execute(url);
	}

	public class LoadXML extends AsyncTask<String, Void, Void> {

		/**
		 * Built with the activity at task construction; shown in onPreExecute and dismissed at the
		 * end of onPostExecute.
		 */
		ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected void onPostExecute(Void result) {
			// Skips all UI work when the fragment is no longer attached, because every step below
			// needs the activity.
			if (getActivity() == null)
				return;
			adp = new MyCustomAdapter(getActivity(),
					R.layout.testt, arBaslik);

			mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					Fragment fragment = new ScienceActivity.PlaceholderFragment();
					Bundle bnd = new Bundle();
					// The list has three header views before the first item; they open no article
					if (position < 3)
						return;
					bnd.putString("Link", arLink.get(position - 3));
					fragment.setArguments(bnd);
					ScienceActivity.fr.beginTransaction()
							.replace(R.id.container, fragment).addToBackStack("ss").commit();
				}
			});
			// Only the length of this array is used elsewhere: it sets the slider page count and
			// the modulus in mSlideTask to the number of featured entries.
			titles = new String[farBaslik.size()];
			View pager = getActivity().getLayoutInflater().inflate(
					R.layout.pager, null, false);
			mViewPager = (ViewPager) pager.findViewById(R.id.view2);
			// Set up the ViewPager with the sections adapter.
			ViewAdap = new SamplePagerAdapter();

			Display display = getActivity().getWindowManager()
					.getDefaultDisplay();
			int width = 0;
			// Before API 13 the deprecated getWidth is the only option; later versions fill a
			// Point with the display size.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
				width = display.getWidth();
			} else {
				Point size = new Point();
				display.getSize(size);
				width = size.x;
			}
			// Scales a 650 by 360 image to the screen width, e.g. width 1080 gives a ratio of
			// about 1.66 and a height of 598 pixels.
			float ratio = width / 650f;
			imageHeight = (int) (ratio * 360);

			// Very narrow widths truncate to 0 (any width under 2), which would hide the slider,
			// so 200 pixels is used instead.
			if (imageHeight == 0) { imageHeight = 200; }
			RelativeLayout.LayoutParams pr = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					imageHeight);
			mViewPager.setLayoutParams(pr);
			mViewPager.setAdapter(ViewAdap);

			View circle = getActivity().getLayoutInflater().inflate(
					R.layout.circle, null, false);
			View header = getActivity().getLayoutInflater().inflate(R.layout.header, null, false);
			header.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Fragment fragment = new BeyinF();
					ScienceActivity.fr.beginTransaction().replace(R.id.container, fragment).addToBackStack("ss").commit();
				}
			});
			header.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Fragment fragment = new Yazarlar();
					ScienceActivity.fr.beginTransaction().replace(R.id.container, fragment).addToBackStack("ss").commit();
				}
			});
			CirclePageIndicator mIndicator = (CirclePageIndicator) circle
					.findViewById(R.id.indicator);
			mIndicator.setFillColor(getResources().getColor(R.color.fzkst));
			mIndicator.setPageColor(Color.WHITE);
			mIndicator.setStrokeColor(getResources().getColor(R.color.fzkst));
			mIndicator.setViewPager(mViewPager);

			// The order here sets list positions 0, 1 and 2 for pager, indicator and header, which
			// the item click handler relies on when it subtracts 3.
			mainList.addHeaderView(pager);
			mainList.addHeaderView(circle);
			mainList.addHeaderView(header);

			// Clearing first keeps a repeated load from running two slide timers; posting only
			// with at least one page avoids a modulo by zero in mSlideTask.
			mHandler.removeCallbacks(mSlideTask);
			if (titles.length > 0)
				mHandler.postDelayed(mSlideTask, 5000);
			
				mainList.setAdapter(adp);

			dialog.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Yükleniyor");
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... arg0) {
			// Parsing happens only while the article list is empty, so a task run again on the
			// same fragment instance reuses the lists already filled.
			if (arBaslik.size() == 0)
				getDataFromXml(arg0[0]);
			return null;
		}

	}

	public class MyCustomAdapter extends ArrayAdapter<String> {

		public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<String> wbs) {
			super(context, textViewResourceId , wbs);
		}

		/**
		 * Reads title, date and image URL at the same position from the parallel article lists;
		 * convertView is reused when given, but the child views are looked up by id on every call.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			View row = convertView;
			if (row == null) {
				row = getActivity().getLayoutInflater().inflate(
						R.layout.newadap, parent, false);

				holder = new ViewHolder();

				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}

			TextView baslik = (TextView) row.findViewById(R.id.textView3);
			baslik.setText(arBaslik.get(position));
			TextView tarih = (TextView) row.findViewById(R.id.textView4);
			tarih.setText(arTarih.get(position));

			imageLoader.displayImage(arResim.get(position), (ImageView) row
					.findViewById(R.id.imageView), options,
					animateFirstListener);

			return row;

		}

		private class ViewHolder {
			public TextView entry;
			public TextView author;

		}
	}

	/**
	 * Downloads and parses the whole document from url on the calling thread, so it must run off
	 * the UI thread as doInBackground does. Returns true after both passes, false when one of the
	 * four caught exceptions occurs; entries appended before such a failure stay in the lists.
	 */
	public boolean getDataFromXml(String url) {

		// Clearing every list first keeps the parallel lists aligned with each other, starting
		// from index 0.
		farBaslik.clear();
		farLink.clear();
		arBaslik.clear();
		arResim.clear();
		farResim.clear();
		arLink.clear();
		arTarih.clear();		

		try {
			URL sourceUrl = new URL(url);
			DocumentBuilderFactory dFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder dBuilder = dFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(new InputSource(sourceUrl
					.openStream()));
			doc.getDocumentElement().normalize();
			NodeList nodeListItem;

			nodeListItem = doc.getElementsByTagName("fitem");
			// Each "fitem" element supplies the first "link", "resim" and "baslik" child, taking
			// the text of each one's first child node; all three are appended per element so the
			// featured lists stay the same length.
			for (int i = 0; i < nodeListItem.getLength(); i++) {

				Node node = nodeListItem.item(i);
				Element elementMain = (Element) node;

				Element elementText = (Element) elementMain
						.getElementsByTagName("link").item(0);
				String link = elementText.getChildNodes().item(0)
						.getNodeValue();
					farLink.add(link);
				

				Element elementText1 = (Element) elementMain
						.getElementsByTagName("resim").item(0);
				String resim = elementText1.getChildNodes().item(0)
						.getNodeValue();
					farResim.add(resim);

				Element elementText2 = (Element) elementMain
						.getElementsByTagName("baslik").item(0);
				String baslik = elementText2.getChildNodes().item(0)
						.getNodeValue();
					farBaslik.add(baslik);

			}

			nodeListItem = doc.getElementsByTagName("item");
			// Each "item" element adds one link, image URL, title and date, in that order, to the
			// four article lists.
			for (int i = 0; i < nodeListItem.getLength(); i++) {

				Node node = nodeListItem.item(i);
				Element elementMain = (Element) node;

				Element elementText = (Element) elementMain
						.getElementsByTagName("link").item(0);
				String link = elementText.getChildNodes().item(0)
						.getNodeValue();
					arLink.add(link);
				

				Element elementText1 = (Element) elementMain
						.getElementsByTagName("resim").item(0);
				String resim = elementText1.getChildNodes().item(0)
						.getNodeValue();
					arResim.add(resim);

				Element elementText2 = (Element) elementMain
						.getElementsByTagName("baslik").item(0);
				String baslik = elementText2.getChildNodes().item(0)
						.getNodeValue();
					arBaslik.add(baslik);
				Element elementText3 = (Element) elementMain
						.getElementsByTagName("date").item(0);
				String tarih = elementText3.getChildNodes().item(0)
						.getNodeValue();
					arTarih.add(tarih);
			}
			return true;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Fades each image in for 500 ms only the first time its URI finishes loading; later loads of
	 * the same URI show it directly.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so the record of shown URIs is shared by every listener and
		 * safe to touch from loader callback threads; it grows by one entry per distinct URI.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
									  Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	class SamplePagerAdapter extends PagerAdapter {
		int posti = 0;

		View as, asd;

		@Override
		public int getCount() {
			// The page count follows the titles array, whose length equals the number of featured
			// entries after onPostExecute.
			return titles.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return o == view;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager drop and rebuild every page whenever the
			// adapter reports a data change.
			return POSITION_NONE;
		}



		public String ayarOku(String anahtar) {

			SharedPreferences ayarlar = PreferenceManager
					.getDefaultSharedPreferences(getActivity());

			// Falls back to "0" when the key has no stored value.
			String entry = ayarlar.getString(anahtar, "0");
			return entry;
		}

		/**
		 * This method converts dp unit to equivalent pixels, depending on device
		 * density.
		 * 
		 * @param dp
		 *            A value in dp (density independent pixels) unit. Which we
		 *            need to convert into pixels
		 * @return An int value to represent px equivalent to dp depending on
		 *         device density
		 */
		public int dpToPx(int dp) {
			// Uses the horizontal physical dpi over the 160 dpi baseline, e.g. xdpi 320 turns 10
			// dp into 20 px.
			DisplayMetrics displayMetrics = getActivity().getResources()
					.getDisplayMetrics();
			int px = Math.round(dp
					* (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
			return px;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = getActivity().getLayoutInflater().inflate(
					R.layout.pager_item, container, false);

			// The same view is added to the container and returned as the page key, which is what
			// isViewFromObject compares against.
			container.addView(view);
			// The image gets the same height computed for the pager in onPostExecute, so it fills
			// the slider.
			RelativeLayout.LayoutParams pr = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					imageHeight);
			view.findViewById(R.id.imageView4)
					.setLayoutParams(pr);
			imageLoader.displayImage(farResim.get(position),
					(ImageView) view.findViewById(R.id.imageView4), options,
					animateFirstListener);
			TextView baslik = (TextView) view.findViewById(R.id.textView5);
			baslik.setText(farBaslik.get(position));
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Fragment fragment = new ScienceActivity.PlaceholderFragment();
					Bundle bnd = new Bundle();
					// Uses the pager's current page rather than the captured position, so a tap
					// opens the featured link of the page now shown.
					bnd.putString("Link", farLink.get(mViewPager.getCurrentItem()));
					fragment.setArguments(bnd);
					ScienceActivity.fr.beginTransaction()
							.replace(R.id.container, fragment).addToBackStack("ss").commit();
				}
			});
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem added for this page.
			container.removeView((View) object);

		}

	}

}
