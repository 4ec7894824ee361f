/*
 * Hosts fragments in one container, adds the home fragment on first creation, and defines the
 * WebView fragment that loads the page named by its "Link" argument.
 */
package com.pelnenix.sciencebitch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class ScienceActivity extends FragmentActivity {
	/**
	 * Static and reassigned on every onCreate, so it holds the manager of the most recently
	 * created activity.
	 */
	static FragmentManager fr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_science);
		fr = getSupportFragmentManager();
		// Only on a fresh start; after recreation the manager restores its fragments, and adding
		// here would stack a second home fragment.
		if (savedInstanceState == null) {
			fr.beginTransaction().add(R.id.container, new AnaSayfa()).commit();
		}
	}

	public static class PlaceholderFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			WebView web = new WebView(getActivity());
			// Needs a "Link" argument set before the view is made, as BeyinF and Yazarlar do in
			// their constructors.
			web.loadUrl(getArguments().getString("Link"));
			return web;
		}
	}
}
