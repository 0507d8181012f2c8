// Stand-in for Chartboost's delegate (the Chartboost SDK is not served): the calls the stand-in
// SDK makes, each empty until overridden.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
	public void didCompleteRewardedVideo(String location, int reward) {
	}

	public void didCloseRewardedVideo(String location) {
	}

	/** The end card after a rewarded video was closed. */
	public void didDismissRewardedVideo(String location) {
	}
}
