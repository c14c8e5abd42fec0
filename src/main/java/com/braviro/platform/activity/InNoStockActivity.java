/*
 * Shows the out-of-stock notice, whose two controls both send the user back to choosing numbers.
 * Back opens LotteryChooseActivity and confirm opens LotteryFristActivity. Neither path calls
 * finish, so this screen stays on the back stack under the opened one.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviro.platform.R;

/**
 * 库存不足界面
 */
public class InNoStockActivity extends Activity implements OnClickListener{
	private ImageView img_ins_back; //点击返回，重新选号
	private TextView text_ins_ensure; //点击确定，重新选号
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_in_no_stock);
		init();
	}
	
	public void init() {
		img_ins_back = (ImageView)findViewById(R.id.img_ins_back);
		text_ins_ensure = (TextView)findViewById(R.id.text_ins_ensure);
		img_ins_back.setOnClickListener(this);
		text_ins_ensure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_ins_back: //返回的时候，跳回选号界面
			Intent intent01 = new Intent(this,LotteryChooseActivity.class);
			startActivity(intent01);
			break;
        case R.id.text_ins_ensure: //确定的时候 ，把界面跳回，让用户重新选号
        	Intent intent = new Intent(this,LotteryFristActivity.class);
			startActivity(intent);
			break;
		}
	}
}
