package com.braviro.platform.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.braviro.platform.R;

/**
 * 领取观影卡成功对话框｜Shown by the order adapters after receipt is confirmed and the movie card
 * has been received. The OK button only closes it.
 */
public class MovieCardTokenDialog extends Dialog implements android.view.View.OnClickListener {

	private Button moviecard_token_ok;
	Context context;

	/**
	 * 带主题参数的构造函数｜ Constructor with theme parameter｜
	 *
	 * @param context
	 * @param theme
	 */
	public MovieCardTokenDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_moviecrad);
		intview();
	}

	private void intview() {
		moviecard_token_ok = (Button) findViewById(R.id.moviecard_token_ok);
		moviecard_token_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.moviecard_token_ok:
				dismiss();
				break;
		}

	}

}
