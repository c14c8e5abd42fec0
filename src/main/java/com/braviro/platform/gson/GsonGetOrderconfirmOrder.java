/*
 * Parses an order-confirmation reply with org.json into one flat map held in the static field. It
 * adds status, then the default address fields when status is "Y", then product and price fields
 * from prod_info. A parse failure is only printed, so the returned map holds whatever keys were
 * added before it.
 */
package com.braviro.platform.gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonGetOrderconfirmOrder {



	public static Map<String, String> map;
	/**
	 * 订单页面
	 */
	public static Map<String, String> getOrderConfirmOrder(String result) {
		
		
		
		map = new HashMap<String, String>();
		
			//解析 Json 串
			 
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				map.put("status", jsonObject.getString("status"));
				
				// With status "Y" the map gets up to 19 keys. With any other status,
				// default_address is never read and only 8 keys come back: status plus seven from
				// prod_info.
				if("Y".equals(jsonObject.getString("status"))){
					// 获取详细地址
					JSONObject detail_jsonObject = new JSONObject(jsonObject.getString("default_address"));
					map.put("seq_id", detail_jsonObject.getString("seq_id"));
					map.put("user_id", detail_jsonObject.getString("user_id"));
					map.put("province_id", detail_jsonObject.getString("province_id"));
					map.put("city_id", detail_jsonObject.getString("city_id"));
					map.put("area_id", detail_jsonObject.getString("area_id"));
					map.put("province_name", detail_jsonObject.getString("province_name"));
					map.put("city_name", detail_jsonObject.getString("city_name"));
					map.put("area_name", detail_jsonObject.getString("area_name"));
					map.put("address", detail_jsonObject.getString("address"));
					map.put("consignee", detail_jsonObject.getString("consignee"));
					map.put("tel", detail_jsonObject.getString("tel"));
				}
				
				// 商品信息
				JSONObject prod_info_jsonObject = new JSONObject(jsonObject.getString("prod_info"));
				
				map.put("sale_amt", prod_info_jsonObject.getString("sale_amt"));
				map.put("sku_size_id", prod_info_jsonObject.getString("sku_size_id"));
				map.put("prod_name", prod_info_jsonObject.getString("prod_name"));
				map.put("express_amt", prod_info_jsonObject.getString("express_amt"));
				map.put("total_amt", prod_info_jsonObject.getString("total_amt"));
				map.put("num", prod_info_jsonObject.getString("num"));
				map.put("prod_type", prod_info_jsonObject.getString("prod_type"));
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return map;
	}

}
