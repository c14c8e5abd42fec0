/*
 * Shows, read-only, the won prize, the cinema where it is collected and its release date, all
 * taken from the launching intent's extras. The back image and the ok text both just close the
 * screen.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviro.platform.R;

/**
 * 领奖信息：在选择影院之后显示所中奖品、领取影院和发放日期
 */
public class LotteryReceiveActivity extends Activity implements View.OnClickListener {
	private ImageView image_back;
	private TextView tv_film_name;// 奖品名称
	private TextView cinema_name;// 领取影院
	private TextView time;// 发放日期
	private TextView ok;
	private String prod_name, cinema, release_date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_receive);
		initViews();
		showPrize();
	}

	private void initViews() {
		image_back = (ImageView) findViewById(R.id.image_back);
		image_back.setOnClickListener(this);
		tv_film_name = (TextView) findViewById(R.id.tv_film_name);
		cinema_name = (TextView) findViewById(R.id.cinema_name);
		time = (TextView) findViewById(R.id.time);
		ok = (TextView) findViewById(R.id.ok);
		ok.setOnClickListener(this);
	}

	/**
	 * The extras come from LotteryChooseActivity: prize name, the chosen cinema and the release
	 * date of the prize.
	 */
	private void showPrize() {
		Bundle bundle = getIntent().getExtras();
		// Without extras the text views keep their layout defaults, and a missing key gives null,
		// which the text view shows as empty.
		if (bundle != null) {
			prod_name = bundle.getString("prod_name");
			cinema = bundle.getString("cinema_name");
			release_date = bundle.getString("release_date");
			tv_film_name.setText(prod_name);
			cinema_name.setText(cinema);
			time.setText(release_date);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
		// Both ids fall through to the same finish, so confirming and going back behave alike.
		case R.id.ok:
			finish();
			break;

		default:
			break;
		}
	}
}
