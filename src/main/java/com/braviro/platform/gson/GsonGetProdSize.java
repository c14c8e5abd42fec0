/*
 * A lazily created singleton that parses product option replies with org.json into lists of small
 * maps, one map per array entry. getColor reads sku_info entries into color and sku_id pairs.
 * getSize reads size_info entries into size and sku_size_id pairs and also sets the static amt
 * field. Both return a new list on each call, and a JSONException partway through returns the
 * entries collected so far.
 */
package com.braviro.platform.gson;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonGetProdSize {
	
	String TAG = "getProdSize";
	
	private static GsonGetProdSize getProdSize = null;


	private GsonGetProdSize() {

	}

	public static GsonGetProdSize getInstance() {
		if (getProdSize == null) {
			getProdSize = new GsonGetProdSize();
		}
		return getProdSize;
	}

	/**
	 * 颜色
	 */
	public  List<Map<String, String>> getColor(String result) {
		List<Map<String, String>> color_list =new ArrayList<Map<String, String>>();
		JSONObject color_jsonObject;
		try {
			color_jsonObject = new JSONObject(result);
			JSONArray jsonArray = color_jsonObject.getJSONArray("sku_info");
			//根据长度,灵活创建Map集合
			
			for(int i = 0;i<jsonArray.length();i++){
				//逐一创建map结构
				Map<String, String> prodsize_map = new HashMap<String, String>();
				// Each entry must be an object with both keys. For example,
				// [{"color":"red","sku_id":"7"}] yields one map {color=red, sku_id=7}.
				JSONObject jsonOb = (JSONObject) jsonArray.opt(i);
				String  color = jsonOb.getString("color");
				String  sku_id = jsonOb.getString("sku_id");
				
				prodsize_map.put("color",color);
				prodsize_map.put("sku_id",sku_id);
				
				//将map存入list
				color_list.add(prodsize_map);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return color_list;
	}
	
	/**
	 * 尺寸
	 */
	public static String amt;// 金额
	public  List<Map<String, String>> getSize(String result) {
		List<Map<String, String>> size_list =new ArrayList<Map<String, String>>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("size_info");
			// amt is read after size_info, so a reply without that array leaves amt from the
			// previous call. Once set, amt keeps its value even if a later entry fails in the
			// loop.
			amt = jsonObject.getString("amt");
			//根据长度,灵活创建Map集合
			
			for(int i = 0;i<jsonArray.length();i++){
				//逐一创建map结构
				Map<String, String> prodsize_map = new HashMap<String, String>();
				JSONObject jsonOb = (JSONObject) jsonArray.opt(i);
				String  size = jsonOb.getString("size");
				String  sku_size_id = jsonOb.getString("sku_size_id");
				
				prodsize_map.put("size",size);
				prodsize_map.put("sku_size_id",sku_size_id);
				Log.e("sku_size_id",sku_size_id);
				Log.e("runna3","11111111111111111111");
				//将map存入list
				size_list.add(prodsize_map);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return size_list;
	}

}
