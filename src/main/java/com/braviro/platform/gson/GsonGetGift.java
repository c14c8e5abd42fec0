/*
 * Reads a gift reply with org.json into static fields. Nine scalar fields come from the top-level
 * object, then each entry of the prods array becomes one map holding that entry's prod_id and
 * prod_name. The method returns nothing, so callers read the results from the static fields after
 * getGiftDate finishes.
 */
package com.braviro.platform.gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonGetGift {
	
	public static String  prod_id;
	public static String  prod_name;
	public static String  icon_photo_url;
	public static String  view_amt;
	public static String  sale_inventory;
	public static String  surplus_inventory;
	public static String  lucky_value;
	public static String  gift_film_name;
	public static String  gift_film_id;


	
	public static List<Map<String, String>> giftinfo_List;// 多商品
	public static Map<String, String> giftinfo_map;
	
	//解析礼品数据
	public static void getGiftDate(String result){
		try{
			JSONObject  prod_jsonObject = new JSONObject(result);
			// The prods array is read before any field is set, so a reply without it stops the
			// call before any field or the list changes.
			JSONArray jsonArray = prod_jsonObject.getJSONArray("prods");
			// If any key from here to gift_film_id is missing, the fields before it are already
			// overwritten. giftinfo_List still holds the previous call's list, because the new
			// list is created only after these reads.
			prod_id = prod_jsonObject.getString("prod_id");
			prod_name = prod_jsonObject.getString("prod_name");
			icon_photo_url = prod_jsonObject.getString("icon_photo_url");
			view_amt = prod_jsonObject.getString("view_amt");
			sale_inventory = prod_jsonObject.getString("sale_inventory");
			surplus_inventory = prod_jsonObject.getString("surplus_inventory");
			lucky_value = prod_jsonObject.getString("lucky_value");
			gift_film_name = prod_jsonObject.getString("gift_film_name");
			gift_film_id = prod_jsonObject.getString("gift_film_id");
			
			
			
			//根据长度,灵活创建Map集合
			giftinfo_List = new ArrayList<Map<String, String>>();
			for(int i = 0;i<jsonArray.length();i++){
				//逐一创建map结构
				giftinfo_map = new HashMap<String, String>();
				// opt returns the element as stored, so an entry that is not an object throws
				// ClassCastException. The JSONException handler below does not catch it.
				JSONObject jsonOb = (JSONObject) jsonArray.opt(i);
				String  prod_id1 = jsonOb.getString("prod_id");
				String  prod_name1 =jsonOb.getString("prod_name");
				
				giftinfo_map.put("prod_id",prod_id1);
				giftinfo_map.put("prod_name",prod_name1);
				
				//将map存入list
				giftinfo_List.add(giftinfo_map);
			}
			
		}catch(JSONException e){
			e.printStackTrace();
		}
	}

}
