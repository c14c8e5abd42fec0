/*
 * Parses a place-order reply with Gson into a map of status, desc and order_id. It logs the order
 * id first and keeps the map in the static field.
 */
package com.braviro.platform.gson;

import android.util.Log;

import com.google.gson.Gson;
import com.braviro.platform.been.getOrderplaceOrderBeen;

import java.util.HashMap;
import java.util.Map;

public class GsonGetOrderplaceOrder {


	public static Map<String, String> map;
	
	/**
	 * 下单
	 */
	public static Map<String, String> getOrderPlaceOrder(String result) {
		
		//实例化  Gson
		Gson gson = new Gson();
		
		map = new HashMap<String, String>();
		
		//解析 Json 串
		getOrderplaceOrderBeen getOrderplaceOrderBeen = gson.fromJson(result, getOrderplaceOrderBeen.class);
		
		// String concatenation turns a null order id into the text null in the log, so this
		// logging line itself does not throw on a missing id.
		Log.e("orderid：", getOrderplaceOrderBeen.getOrder_id()+"-----------------");
		map.put("status", getOrderplaceOrderBeen.getStatus());
		map.put("desc", getOrderplaceOrderBeen.getDesc());
		map.put("order_id", getOrderplaceOrderBeen.getOrder_id());
		
		return map;
	}

}
