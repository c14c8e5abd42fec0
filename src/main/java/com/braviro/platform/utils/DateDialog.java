package com.braviro.platform.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.TextView;

import com.braviro.platform.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 生日选择对话框｜Birthday picker. The picker starts at the date given to the constructor, written
 * like "2014年8月23日"; "确定" writes the chosen date into the TextView passed to
 * dateTimePickDialog as "yyyy年MM月dd日", "取消" leaves it unchanged.
 */
public class DateDialog implements OnDateChangedListener, View.OnClickListener {

	private Context context;
	private String initDateTime;
	private String dateTime;
	private Dialog dialog;
	private DatePicker datePicker;
	private TextView inputDate;

	/**
	 * @param context
	 * @param initDateTime
	 *            初始日期，如"2014年8月23日"｜the date the picker starts at
	 */
	public DateDialog(Context context, String initDateTime) {
		this.context = context;
		this.initDateTime = initDateTime;
	}

	/**
	 * 弹出日期选择框｜Shows the picker; the chosen date goes into inputDate on "确定".
	 * 
	 * @param inputDate
	 */
	public void dateTimePickDialog(TextView inputDate) {
		this.inputDate = inputDate;
		dialog = new Dialog(context, R.style.TimeDialog);
		dialog.setContentView(R.layout.dialog_time);
		datePicker = (DatePicker) dialog.findViewById(R.id.birthday_time);
		Button time_ok = (Button) dialog.findViewById(R.id.time_ok);
		Button time_cancle = (Button) dialog.findViewById(R.id.time_cancle);
		init(datePicker);
		time_ok.setOnClickListener(this);
		time_cancle.setOnClickListener(this);
		dialog.show();
	}

	/**
	 * 按初始日期设置选择器｜Sets the picker to the initial date; today when it can't be read.
	 */
	private void init(DatePicker datePicker) {
		Calendar calendar = Calendar.getInstance();
		if (initDateTime != null && !"".equals(initDateTime)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
			try {
				calendar.setTime(sdf.parse(initDateTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		onDateChanged(datePicker, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, monthOfYear, dayOfMonth);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		dateTime = sdf.format(calendar.getTime());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.time_ok:
			inputDate.setText(dateTime);
			dialog.dismiss();
			break;
		case R.id.time_cancle:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
