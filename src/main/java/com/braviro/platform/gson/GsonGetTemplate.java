/*
 * Parses a template reply with org.json into a list of photo_url and prod_id maps, keeping the
 * reply's status and theme photo URL in static fields. It also parses a reply into
 * getLoginUserBeen with Gson. The instance is a lazily created singleton.
 */
package com.braviro.platform.gson;

import com.google.gson.Gson;
import com.braviro.platform.been.getLoginUserBeen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板解析
 */
public class GsonGetTemplate {

	private static GsonGetTemplate getTemplate = null;
	String TAG = "getProd";

	public static GsonGetTemplate getInstance() {
		if (getTemplate == null) {
			getTemplate = new GsonGetTemplate();
		}
		return getTemplate;
	}

	private GsonGetTemplate() {

	}

	public static String status;
	public static String theme_photo_url;
	
	
	/**
	 * The status is stored but not checked, so data.prods is read whatever it says. On a
	 * JSONException the list built so far is returned, and it is empty if the failure came before
	 * the loop.
	 */
	public List<Map<String, String>> getTemplate(String result) {
		
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		
		try {
			JSONObject jsonObject = new JSONObject(result);
			status = jsonObject.getString("status");
			JSONObject object = jsonObject.getJSONObject("data");
			theme_photo_url = object.getString("theme_photo_url");
			JSONArray jsonArray = object.getJSONArray("prods");
			
			list = new ArrayList<Map<String,String>>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonOb = (JSONObject) jsonArray.opt(i);
				Map<String,String> map = new HashMap<String,String>();
				
				map.put("photo_url", jsonOb.getString("photo_url"));
				map.put("prod_id", jsonOb.getString("prod_id"));
				
				list.add(map);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	};
	
	/**
	 * Static, so it needs no instance. Gson returns null for null input.
	 */
	public static getLoginUserBeen getLotteryInfo2(String result) {
		Gson gson = new Gson();

		getLoginUserBeen loginUserBeen = gson.fromJson(result,
				getLoginUserBeen.class);

		return loginUserBeen;
	}

}
