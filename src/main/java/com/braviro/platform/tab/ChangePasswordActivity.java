/*
 * Changes the signed-in user's password. onClick checks the three fields in order and only then
 * starts changePs_runnable on a new thread. The runnable posts the old and new password with the
 * stored user id to updatePassword_Url and reduces the reply to a status through
 * GsonChangePassword. It sends message 1 or 2 to a main-thread handler, which shows the outcome.
 * On success the handler also clears stored login data and closes the activity.
 */
package com.braviro.platform.tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braviro.platform.R;
import com.braviro.platform.gson.GsonChangePassword;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;
import com.braviro.platform.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangePasswordActivity extends Activity implements OnClickListener {
    private EditText et_me_oldpassword;
    private EditText et_me_newpassword;
    private EditText et_me_repassword;
    private TextView me_save;
    private ImageView img_change_back;
    private List<NameValuePair> list;
    /**
     * Read from SharedPreference inside the runnable, so it holds the id stored at the moment the
     * request is sent.
     */
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        intview();
    }

    private void intview() {
        et_me_oldpassword = (EditText) findViewById(R.id.et_me_oldpassword);
        et_me_newpassword = (EditText) findViewById(R.id.et_me_newpassword);
        et_me_repassword = (EditText) findViewById(R.id.et_me_repassword);
        me_save = (TextView) findViewById(R.id.me_save);
        img_change_back = (ImageView) findViewById(R.id.img_change_back);
        img_change_back.setOnClickListener(this);
        me_save.setOnClickListener(this);
    }

    Runnable changePs_runnable = new Runnable() {

        public void run() {
            user_id = SharedPreference.getUserId(ChangePasswordActivity.this);
            list = new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
            // Trimmed just as in onClick, so the value sent is the same one that passed the match
            // check; for example "abc " and "abc" both become "abc".
            list.add(new BasicNameValuePair("new_pass", et_me_newpassword.getText().toString().trim()));
            list.add(new BasicNameValuePair("user_pass", et_me_oldpassword.getText().toString().trim()));
            list.add(new BasicNameValuePair("user_id", user_id));
            String setorderinfo = HttpClient.getDate(Urls.updatePassword_Url, list);
            // Unlike the order screens, the status comes back as the return value instead of a
            // static field.
            String status = GsonChangePassword.getChangePassword(setorderinfo);
            // Comparing from the literal side sends a null status to the failure branch without
            // throwing.
            if ("Y".equals(status)) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(ChangePasswordActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                    // Stored login data is cleared so the user has to sign in again
                    SharedPreference.deleteUserInfo(ChangePasswordActivity.this);
                    ChangePasswordActivity.this.finish();
                    break;
                case 2:
                    // Any result but "Y" lands here, and the fields keep what the user typed so
                    // they can try again.
                    Toast.makeText(ChangePasswordActivity.this, "修改密码失败，请检查原始密码", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_change_back:
                this.finish();
                break;
            case R.id.me_save:
                // Checks run in a fixed order, old, new, then repeat, and only the first empty
                // field gets a message.
                if ("".equals(et_me_oldpassword.getText().toString().trim())) {
                    Toast.makeText(ChangePasswordActivity.this, "请输入原始密码", Toast.LENGTH_SHORT).show();
                } else if ("".equals(et_me_newpassword.getText().toString().trim())) {
                    Toast.makeText(ChangePasswordActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                } else if ("".equals(et_me_repassword.getText().toString().trim())) {
                    Toast.makeText(ChangePasswordActivity.this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
                } else if (et_me_newpassword.getText().toString().trim()
                        .equals(et_me_repassword.getText().toString().trim())) {
                    // Each tap that passes validation starts a new thread.
                    new Thread(changePs_runnable).start();
                } else {
                    Toast.makeText(ChangePasswordActivity.this, "您输入的新密码不一致", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
