/*
 * Gives the shared WebView fragment a "Link" argument for a second fixed page, as BeyinF does.
 */
package com.pelnenix.sciencebitch;

import android.os.Bundle;

public class Yazarlar extends ScienceActivity.PlaceholderFragment {

	public Yazarlar() {
		Bundle bnd = new Bundle();
		bnd.putString("Link", "http://content.example/sciencebitch/yazarlar.php");
		setArguments(bnd);
	}
}
