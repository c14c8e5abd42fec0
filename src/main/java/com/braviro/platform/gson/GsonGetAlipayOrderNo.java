/*
 * Turns an order-number reply into a two-key map of status and orderNo. It logs the raw reply
 * first and keeps the map in the static field.
 */
package com.braviro.platform.gson;

import android.util.Log;

import com.google.gson.Gson;
import com.braviro.platform.been.getAliPayId;

import java.util.HashMap;
import java.util.Map;

public class GsonGetAlipayOrderNo {


	/**
	 * Each call replaces this with a fresh map, so a reference taken from an earlier call does not
	 * see later results.
	 */
	public static Map<String, String> map;
	/**
	 * 获取支付宝订单号
	 */
	public static Map<String, String> getOrderNo(String result) {
		
		Log.e("orderNo-------------", result);
		//实例化  Gson
		Gson gson = new Gson();
		
		map = new HashMap<String, String>();
		
		//解析 Json 串
		getAliPayId getAliPayId = gson.fromJson(result, getAliPayId.class);
		map.put("status", getAliPayId.getStatus());
		map.put("orderNo", getAliPayId.getOrderNo());
		
		
		return map;
	}

}
