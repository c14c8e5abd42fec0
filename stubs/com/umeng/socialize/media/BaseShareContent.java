// Stand-in for the Umeng share SDK: common part of the WeChat share contents; shares nothing.
package com.umeng.socialize.media;

public abstract class BaseShareContent {

	public void setShareContent(String text) {
	}

	public void setTitle(String title) {
	}

	public void setTargetUrl(String url) {
	}

	public void setShareMedia(UMImage image) {
	}
}
