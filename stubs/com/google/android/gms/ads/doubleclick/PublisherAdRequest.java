// Stand-in for the Google Mobile Ads interstitial request: it carries nothing, as no ad service is here.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

	public static class Builder {
		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
