package com.braviro.platform.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.tab.TokenActivity;

/**
 * 活动令牌对话框｜Shows the nickname and the activity description that TokenActivity received
 * from the scan (result 102).
 */
public class ActivityTokenDialog extends Dialog implements android.view.View.OnClickListener {

	private Button activity_token_ok;
	private TextView activity_dialog_nikename;
	private TextView activity_dialog_desc;
	Context context;

	/**
	 * 带主题参数的构造函数｜ Constructor with theme parameter｜
	 *
	 * @param context
	 * @param theme
	 */
	public ActivityTokenDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_activitytoken);
		intview();
	}

	private void intview() {
		activity_dialog_nikename = (TextView) findViewById(R.id.activity_dialog_nikename);
		activity_dialog_desc = (TextView) findViewById(R.id.activity_dialog_desc);
		activity_token_ok = (Button) findViewById(R.id.activity_token_ok);
		activity_dialog_nikename.setText(nickName());
		activity_dialog_desc.setText(desc());
		activity_token_ok.setOnClickListener(this);
	}

	/** What the scan returned; MyActivityTokenDialog shows what MyActivity received. */
	protected String nickName() {
		return TokenActivity.nickName;
	}

	protected String desc() {
		return TokenActivity.desc;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_token_ok:
				dismiss();
				break;
		}

	}

}
