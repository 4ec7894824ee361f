/*
 * Shows only a text view saying there is no internet connection; the tests expect this fragment in
 * the container when no network is active.
 */
package com.pelnenix.sciencebitch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Error extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView yazi = new TextView(getActivity());
		yazi.setText("İnternet bağlantısı yok");
		return yazi;
	}
}
