/*
 * Shows the help layout and wires its back image to close the screen.
 */
package com.braviro.platform.tab;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.braviro.platform.R;

/**
 * 使用帮助｜A static screen. The back image only finishes the activity.
 */
public class HelpActivity extends Activity {
	private ImageView img_help_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, or the lookup returns null and setting the
		// listener throws.
		setContentView(R.layout.activity_help);
		img_help_back = (ImageView) findViewById(R.id.img_help_back);
		img_help_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				HelpActivity.this.finish();
			}
		});
	}
}
