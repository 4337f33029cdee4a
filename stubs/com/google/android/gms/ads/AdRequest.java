// Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry reached here serves.
// It carries nothing and reaches no network; only the members the app calls are here.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
