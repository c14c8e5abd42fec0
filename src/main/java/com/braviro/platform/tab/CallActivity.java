/*
 * Shows a contact page with two tap targets handled in onClick: the back image closes the
 * activity, and the row opens the phone dialer with a fixed number.
 */
package com.braviro.platform.tab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braviro.platform.R;

public class CallActivity extends Activity implements OnClickListener {
    private ImageView img_call_back;
    /**
     * The tappable row that opens the dialer.
     */
    private RelativeLayout my_call_R;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_call);
        intview();
    }

    private void intview() {
        my_call_R = (RelativeLayout) findViewById(R.id.my_call_R);
        img_call_back = (ImageView) findViewById(R.id.img_call_back);
        img_call_back.setOnClickListener(this);
        my_call_R.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_call_back:
                this.finish();
                break;
            case R.id.my_call_R:
                Uri telUri = Uri.parse("tel:01000000000");
                // ACTION_DIAL opens the dialer with the number already filled in and leaves
                // placing the call to the user, so no call permission is needed.
                Intent call_intent = new Intent(Intent.ACTION_DIAL, telUri);
                startActivity(call_intent);
                break;
        }
    }
}
