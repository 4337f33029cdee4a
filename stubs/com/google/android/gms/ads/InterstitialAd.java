// Stand-in for the Google Mobile Ads SDK's interstitial, which no registry reached here serves.
// Loading never reaches a network; showing opens a plain dialog in place of the full-screen ad.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class InterstitialAd {
	private final Context context;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		TextView strip = new TextView(context);
		strip.setText("Ad");
		strip.setPadding(48, 48, 48, 48);
		Dialog dialog = new Dialog(context);
		dialog.setContentView(strip);
		dialog.show();
	}
}
