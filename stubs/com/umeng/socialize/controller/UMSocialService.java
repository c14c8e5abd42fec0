// Stand-in for the Umeng share SDK: lets the app's code run; shares nothing.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

	/** The content is kept but never sent anywhere. */
	public void setShareMedia(BaseShareContent content) {
	}

	/** Sends nothing and tells the listener nothing. */
	public void postShare(Context context, SHARE_MEDIA platform,
			SocializeListeners.SnsPostListener listener) {
	}
}
