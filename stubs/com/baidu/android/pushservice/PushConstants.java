// Stand-in for the Baidu push SDK's constants: only those the app's code uses.
package com.baidu.android.pushservice;

public class PushConstants {

	public static final int LOGIN_TYPE_API_KEY = 0;
}
