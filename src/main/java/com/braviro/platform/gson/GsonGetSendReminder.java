/*
 * Parses a send-reminder reply with Gson into getOrdersendReminderBeen and returns only its result
 * value.
 */
package com.braviro.platform.gson;

import com.google.gson.Gson;
import com.braviro.platform.been.getOrdersendReminderBeen;

/**
 * 专门用于解析订单提醒发货接口所返回的参数值
 * */
public class GsonGetSendReminder {
	
	public static String result;
	
	public static String getSendReminder(String result) {
		Gson gson = new Gson();

		getOrdersendReminderBeen sendReminderBeen = gson.fromJson(result, getOrdersendReminderBeen.class);
		
		return sendReminderBeen.getResult();
	}

}
