package com.braviro.platform.utils;

import android.content.Context;

import com.braviro.platform.activity.MyActivity;

/**
 * "我"页面的活动令牌对话框｜Shows the nickname and the activity description that MyActivity received
 * from the scan (result 102).
 */
public class MyActivityTokenDialog extends ActivityTokenDialog {

	public MyActivityTokenDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected String nickName() {
		return MyActivity.nickName;
	}

	@Override
	protected String desc() {
		return MyActivity.desc;
	}
}
