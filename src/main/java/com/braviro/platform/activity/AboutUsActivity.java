/*
 * Shows a fixed layout with a back image, and a tap on that image closes the screen; nothing is
 * loaded and no state is kept.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.braviro.platform.R;

/**
 * 关于我们｜A static screen. The back image only finishes the activity.
 */
public class AboutUsActivity extends Activity {
	private ImageView img_aboutus_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		img_aboutus_back = (ImageView) findViewById(R.id.img_aboutus_back);
		img_aboutus_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing returns to the screen that started this one, and no result is set for
				// it.
				AboutUsActivity.this.finish();
			}
		});
	}
}
