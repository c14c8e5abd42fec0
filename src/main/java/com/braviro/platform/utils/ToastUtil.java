/*
 * Shows a short message in a toast whose view is a centered, padded white TextView drawn on the
 * toast_bg drawable, in place of the platform's default toast view.
 */
package com.braviro.platform.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.braviro.platform.R;

public class ToastUtil {
    /**
     * show 吐司弹窗 ｜Toast popup window｜
     *
     * @param context
     * @param str
     */
    @SuppressLint("ResourceAsColor")
    public static void show(Context context, String str) {
        Toast toast = new Toast(context);
        TextView tv = new TextView(context);
        tv.setBackgroundResource(R.drawable.toast_bg);
        tv.setText(str);
        // These padding values are raw pixels, so the on-screen gap changes with screen density.
        tv.setPadding(30, 20, 30, 20);
        tv.setTextColor(context.getResources().getColor(R.color.white));
        tv.setGravity(Gravity.CENTER);
        toast.setView(tv);
        toast.show();
    }

}
