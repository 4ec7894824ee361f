/*
 * Gives the shared WebView fragment a "Link" argument, so showing it loads one fixed page.
 */
package com.pelnenix.sciencebitch;

import android.os.Bundle;

public class BeyinF extends ScienceActivity.PlaceholderFragment {

	public BeyinF() {
		Bundle bnd = new Bundle();
		bnd.putString("Link", "http://content.example/sciencebitch/beyin.php");
		setArguments(bnd);
	}
}
