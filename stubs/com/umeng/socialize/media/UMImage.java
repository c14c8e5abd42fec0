// Stand-in for the Umeng share SDK: lets the app's code run; shares nothing.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, int resId) {
	}
}
