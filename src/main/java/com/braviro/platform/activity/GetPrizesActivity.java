/*
 * Binds a screen of movie, cinema, year, month, day and time text fields plus a confirm button and
 * a back arrow. init looks up every view and makes the activity the click listener for all of
 * them. onClick, however, reacts only to the two controls. The confirm button opens
 * LotteryChooseActivity and the back arrow opens LotteryWheelActivity.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviro.platform.R;

public class GetPrizesActivity extends Activity implements View.OnClickListener {

	private Button button_gp_ensure;
	private ImageView img_gp_back;
	// 电影名
	private TextView text_gp_movie_name;
	// 影院名
	private TextView text_gp_cineam_name;
	// 年
	private TextView text_gp_year;
	// 月
	private TextView text_gp_month;
	// 日
	private TextView text_gp_day;
	// 时间
	private TextView text_gp_time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_prizes);
		init();
	}

	public void init() {
		// button
		button_gp_ensure = (Button) findViewById(R.id.button_gp_ensure);
		// img
		img_gp_back = (ImageView) findViewById(R.id.img_gp_back);
		// text
		text_gp_movie_name = (TextView) findViewById(R.id.text_gp_movie_name);
		text_gp_cineam_name = (TextView) findViewById(R.id.text_gp_cineam_name);
		text_gp_year = (TextView) findViewById(R.id.text_gp_year);
		text_gp_month = (TextView) findViewById(R.id.text_gp_month);
		text_gp_day = (TextView) findViewById(R.id.text_gp_day);
		text_gp_time = (TextView) findViewById(R.id.text_gp_time);
		button_gp_ensure.setOnClickListener(this);
		img_gp_back.setOnClickListener(this);
		// These text views get the activity as their listener but have no case in onClick, so
		// clicks on them fall to default and do nothing.
		text_gp_movie_name.setOnClickListener(this);
		text_gp_cineam_name.setOnClickListener(this);
		text_gp_year.setOnClickListener(this);
		text_gp_month.setOnClickListener(this);
		text_gp_day.setOnClickListener(this);
		text_gp_time.setOnClickListener(this);
		
		
	}
	@Override
	public void onClick(View v) {
		Intent intent ;
		switch (v.getId()) {
		case R.id.button_gp_ensure:
			// 确定按钮：
			 intent =new Intent(GetPrizesActivity.this,LotteryChooseActivity.class);
			// Starts the next screen without finishing this one, so this screen stays on the back
			// stack.
			startActivity(intent);
			break; 
		case R.id.img_gp_back:
			// 返回箭头：
			Intent intent01 =new Intent(GetPrizesActivity.this,LotteryWheelActivity.class);
			// The back arrow starts LotteryWheelActivity as a new activity rather than calling
			// finish.
			startActivity(intent01);
			break;
		default:
			break;
		}
		
	}
}
