/*
 * Shows a static page from activity_banggui, and its back image closes the activity.
 */
package com.braviro.platform.tab;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.braviro.platform.R;

public class BangguiActivity extends Activity {
	private ImageView img_banggui_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banggui);
		img_banggui_back = (ImageView) findViewById(R.id.img_banggui_back);
		img_banggui_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish() returns the user to the previous screen in the back stack.
				BangguiActivity.this.finish();
			}
		});
	}
}
