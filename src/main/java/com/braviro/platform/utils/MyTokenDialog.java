/*
 * Shows a dialog with three text fields filled from static fields of MyActivity, and a button that
 * closes it. The values are copied into the views once, when the dialog is first created, so the
 * static fields must be set before the first show, and later changes to them do not reach a dialog
 * that has already been created.
 */
package com.braviro.platform.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.activity.MyActivity;

/**
 * "我"页面的荣誉令牌对话框｜Shows the nickname, level and honesty count that MyActivity received
 * from the scan (result 101).
 */
public class MyTokenDialog extends Dialog implements android.view.View.OnClickListener {

	private Button token_cancle;
	private TextView token_chengxin;
	private TextView token_level;
	private TextView token_nickname;
	Context context;

	/**
	 * 带主题参数的构造函数｜ Constructor with theme parameter｜
	 *
	 * @param context
	 * @param theme
	 */
	public MyTokenDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_token);
		intview();
	}

	/**
	 * Looks up the views of dialog_token. The close button has the id token_shaoyishao_back, which
	 * is the id that onClick matches.
	 */
	private void intview() {
		token_chengxin = (TextView) findViewById(R.id.token_chengxin);
		token_level = (TextView) findViewById(R.id.token_level);
		token_cancle = (Button) findViewById(R.id.token_shaoyishao_back);
		token_nickname = (TextView) findViewById(R.id.token_nickname);
		token_level.setText(MyActivity.levels);
		token_nickname.setText(MyActivity.nickName);
		token_chengxin.setText(MyActivity.honesty_num);
		token_cancle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.token_shaoyishao_back:
				dismiss();
				break;
		}

	}

}
