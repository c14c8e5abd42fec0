// Stand-in for the Baidu push SDK: lets the app's code run; connects to no push server.
// Calls only record their state in static fields.
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PushManager {

	private static boolean started;
	private static int loginType;
	private static String apiKey;
	private static final Set<String> tags = new LinkedHashSet<String>();

	public static synchronized void startWork(Context context, int type, String key) {
		started = true;
		loginType = type;
		apiKey = key;
	}

	public static synchronized void stopWork(Context context) {
		started = false;
	}

	public static synchronized void setTags(Context context, List<String> newTags) {
		tags.addAll(newTags);
	}

	public static synchronized void delTags(Context context, List<String> oldTags) {
		tags.removeAll(oldTags);
	}
}
