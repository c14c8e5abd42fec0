/*
 * Turns five kinds of order-list replies into lists of string maps, one method per kind. Each
 * method parses the reply with org.json and reads "status"; only when that is "Y" does it copy
 * fourteen fields from each element of the "to" array into a new HashMap. Each method owns its own
 * status, list and last-built map fields, overwrites them and returns its list. A later call to
 * the same method therefore replaces what earlier callers read through those fields, while the
 * five methods never touch each other's state.
 */
package com.braviro.platform.gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单解析
 * */
public class GsonGetReflectionOrderInfo {
	
	/**
	 * Lists returned by the five methods. Each is replaced with a new list only once a reply's
	 * status is "Y" and its "to" array is found. So it stays null until then, and otherwise keeps
	 * the previous call's orders.
	 */
	public static List<Map<String, String>> allList;
	public static List<Map<String, String>> paymentList;
	public static List<Map<String, String>> daifahuoList;
	public static List<Map<String, String>> daishouhuoList;
	public static List<Map<String, String>> okList;
	
	/**
	 * Each points at the order map its method built last. That map is the last element of the list
	 * unless a field read failed after the map was created.
	 */
	public static Map<String, String> allMap;
	public static Map<String, String> paymentMap;
	public static Map<String, String> daifahuoMap;
	public static Map<String, String> daishouhuoMap;
	public static Map<String, String> okMap;
	
	/**
	 * Each holds the "status" string from the method's latest reply, or null after a
	 * JSONException. A status other than "Y" is stored as is and leaves the matching list
	 * untouched.
	 */
	public static String allStatus;
	public static String paymentStatus;
	public static String daifahuoStatus;
	public static String daishouhuoStatus;
	public static String okStatus;

	/**
	 * With {"status":"N"} the list is not rebuilt, so the call returns whatever an earlier call
	 * left in allList, or null if none did. Every key read with getString must exist in each
	 * order, since a missing one throws JSONException.
	 */
	public static List<Map<String, String>> getReflectionAllOrder(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			allStatus = jsonObject.getString("status");
			if ("Y".equals(allStatus)) {
				// The array is fetched before the list is replaced. A "Y" reply without "to" fails
				// here, and the earlier list survives.
				JSONArray jsonArray = jsonObject.getJSONArray("to");
				allList = new ArrayList<Map<String, String>>();
				
				for (int i = 0; i < jsonArray.length(); i++) {
					// opt returns the element uncast. A non-object element throws
					// ClassCastException here, and the JSONException catch does not cover it.
					JSONObject jsonOb = (JSONObject) jsonArray.opt(i);
					
					allMap = new HashMap<String, String>();
					allMap.put("order_id", jsonOb.getString("order_id"));
					allMap.put("pay_amt", jsonOb.getString("pay_amt"));
					allMap.put("express_amt", jsonOb.getString("express_amt"));
					allMap.put("order_type", jsonOb.getString("order_type"));
					allMap.put("prod_num", jsonOb.getString("prod_num"));
					allMap.put("prod_name", jsonOb.getString("prod_name"));
					allMap.put("photo_url", jsonOb.getString("photo_url"));
					allMap.put("province_name", jsonOb.getString("province_name"));
					allMap.put("city_name", jsonOb.getString("city_name"));
					allMap.put("address", jsonOb.getString("address"));
					allMap.put("order_date", jsonOb.getString("order_date"));
					allMap.put("unit_price", jsonOb.getString("unit_price"));
					allMap.put("consignee", jsonOb.getString("consignee"));
					allMap.put("tel", jsonOb.getString("tel"));
					
					// Orders are added in array order. If the second of three orders lacks "tel",
					// the list keeps one map, allStatus becomes null, and that one-map list is
					// returned.
					allList.add(allMap);
				}
			}
		} catch (JSONException e) {
			// A reply that cannot be read in full leaves no status, so callers do not take allList,
			// returned as it stands, for the reply's orders.
			allStatus = null;
			e.printStackTrace();
		}
		
		return allList;
	}
	
	/**
	 * Same steps as getReflectionAllOrder, writing only the payment fields.
	 */
	public static List<Map<String, String>> getReflectionPaymentOrder(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			paymentStatus = jsonObject.getString("status");
			if ("Y".equals(paymentStatus)) {
				JSONArray jsonArray = jsonObject.getJSONArray("to");
				paymentList = new ArrayList<Map<String, String>>();
				
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonOb = (JSONObject) jsonArray.opt(i);
					
					paymentMap = new HashMap<String, String>();
					paymentMap.put("order_id", jsonOb.getString("order_id"));
					paymentMap.put("pay_amt", jsonOb.getString("pay_amt"));
					paymentMap.put("express_amt", jsonOb.getString("express_amt"));
					paymentMap.put("order_type", jsonOb.getString("order_type"));
					paymentMap.put("prod_num", jsonOb.getString("prod_num"));
					paymentMap.put("prod_name", jsonOb.getString("prod_name"));
					paymentMap.put("photo_url", jsonOb.getString("photo_url"));
					paymentMap.put("province_name", jsonOb.getString("province_name"));
					paymentMap.put("city_name", jsonOb.getString("city_name"));
					paymentMap.put("address", jsonOb.getString("address"));
					paymentMap.put("order_date", jsonOb.getString("order_date"));
					paymentMap.put("unit_price", jsonOb.getString("unit_price"));
					paymentMap.put("consignee", jsonOb.getString("consignee"));
					paymentMap.put("tel", jsonOb.getString("tel"));
					
					paymentList.add(paymentMap);
				}
			}
		} catch (JSONException e) {
			// A null status here, unlike a stored non-"Y" string, tells a caller the reply could
			// not be parsed or lacked a required key.
			paymentStatus = null;
			e.printStackTrace();
		}
		
		return paymentList;
	}
	
	/**
	 * Same steps, applied to the daifahuo fields and their own status.
	 */
	public static List<Map<String, String>> getReflectionDaifahuoOrder(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			daifahuoStatus = jsonObject.getString("status");
			if ("Y".equals(daifahuoStatus)) {
				JSONArray jsonArray = jsonObject.getJSONArray("to");
				daifahuoList = new ArrayList<Map<String, String>>();
				
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonOb = (JSONObject) jsonArray.opt(i);
					
					daifahuoMap = new HashMap<String, String>();
					daifahuoMap.put("order_id", jsonOb.getString("order_id"));
					daifahuoMap.put("pay_amt", jsonOb.getString("pay_amt"));
					daifahuoMap.put("express_amt", jsonOb.getString("express_amt"));
					daifahuoMap.put("order_type", jsonOb.getString("order_type"));
					daifahuoMap.put("prod_num", jsonOb.getString("prod_num"));
					daifahuoMap.put("prod_name", jsonOb.getString("prod_name"));
					daifahuoMap.put("photo_url", jsonOb.getString("photo_url"));
					daifahuoMap.put("province_name", jsonOb.getString("province_name"));
					daifahuoMap.put("city_name", jsonOb.getString("city_name"));
					daifahuoMap.put("address", jsonOb.getString("address"));
					daifahuoMap.put("order_date", jsonOb.getString("order_date"));
					daifahuoMap.put("unit_price", jsonOb.getString("unit_price"));
					daifahuoMap.put("consignee", jsonOb.getString("consignee"));
					daifahuoMap.put("tel", jsonOb.getString("tel"));
					
					daifahuoList.add(daifahuoMap);
				}
			}
		} catch (JSONException e) {
			daifahuoStatus = null;
			e.printStackTrace();
		}
		
		return daifahuoList;
	}
	
	/**
	 * Same steps, applied to the daishouhuo fields and their own status.
	 */
	public static List<Map<String, String>> getReflectionDaishouhuoOrder(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			daishouhuoStatus = jsonObject.getString("status");
			if ("Y".equals(daishouhuoStatus)) {
				JSONArray jsonArray = jsonObject.getJSONArray("to");
				daishouhuoList = new ArrayList<Map<String, String>>();
				
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonOb = (JSONObject) jsonArray.opt(i);
					
					daishouhuoMap = new HashMap<String, String>();
					daishouhuoMap.put("order_id", jsonOb.getString("order_id"));
					daishouhuoMap.put("pay_amt", jsonOb.getString("pay_amt"));
					daishouhuoMap.put("express_amt", jsonOb.getString("express_amt"));
					daishouhuoMap.put("order_type", jsonOb.getString("order_type"));
					daishouhuoMap.put("prod_num", jsonOb.getString("prod_num"));
					daishouhuoMap.put("prod_name", jsonOb.getString("prod_name"));
					daishouhuoMap.put("photo_url", jsonOb.getString("photo_url"));
					daishouhuoMap.put("province_name", jsonOb.getString("province_name"));
					daishouhuoMap.put("city_name", jsonOb.getString("city_name"));
					daishouhuoMap.put("address", jsonOb.getString("address"));
					daishouhuoMap.put("order_date", jsonOb.getString("order_date"));
					daishouhuoMap.put("unit_price", jsonOb.getString("unit_price"));
					daishouhuoMap.put("consignee", jsonOb.getString("consignee"));
					daishouhuoMap.put("tel", jsonOb.getString("tel"));
					
					daishouhuoList.add(daishouhuoMap);
				}
			}
		} catch (JSONException e) {
			daishouhuoStatus = null;
			e.printStackTrace();
		}
		
		return daishouhuoList;
	}
	
	/**
	 * Same steps, applied to the ok fields and their own status.
	 */
	public static List<Map<String, String>> getReflectionOkOrder(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			okStatus = jsonObject.getString("status");
			if ("Y".equals(okStatus)) {
				JSONArray jsonArray = jsonObject.getJSONArray("to");
				okList = new ArrayList<Map<String, String>>();
				
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonOb = (JSONObject) jsonArray.opt(i);
					
					okMap = new HashMap<String, String>();
					okMap.put("order_id", jsonOb.getString("order_id"));
					okMap.put("pay_amt", jsonOb.getString("pay_amt"));
					okMap.put("express_amt", jsonOb.getString("express_amt"));
					okMap.put("order_type", jsonOb.getString("order_type"));
					okMap.put("prod_num", jsonOb.getString("prod_num"));
					okMap.put("prod_name", jsonOb.getString("prod_name"));
					okMap.put("photo_url", jsonOb.getString("photo_url"));
					okMap.put("province_name", jsonOb.getString("province_name"));
					okMap.put("city_name", jsonOb.getString("city_name"));
					okMap.put("address", jsonOb.getString("address"));
					okMap.put("order_date", jsonOb.getString("order_date"));
					okMap.put("unit_price", jsonOb.getString("unit_price"));
					okMap.put("consignee", jsonOb.getString("consignee"));
					okMap.put("tel", jsonOb.getString("tel"));
					
					okList.add(okMap);
				}
			}
		} catch (JSONException e) {
			okStatus = null;
			e.printStackTrace();
		}
		
		// As in the other methods, this is null until some call has reached the "to" array of a
		// "Y" reply.
		return okList;
	}
	
}
