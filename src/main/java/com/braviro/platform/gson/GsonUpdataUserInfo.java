/*
 * Parses a JSON status reply with Gson into a StatusBean and returns its status and desc in a map,
 * also keeping both values in static fields for later readers.
 */
package com.braviro.platform.gson;

import com.google.gson.Gson;
import com.braviro.platform.been.StatusBean;

import java.util.HashMap;
import java.util.Map;

public class GsonUpdataUserInfo {
	public static Map<String, String> map;
	
	public static String status;
	public static String desc;
	public static Map<String, String> updataUserInfo(String result){
		Gson gson = new Gson();
		 // Each call assigns a new map, so a map returned by an earlier call is left unchanged.
		 map = new HashMap<String, String>();
		
		StatusBean updataUserInfoBeen = gson.fromJson(result, StatusBean.class);
		
		map.put("status", updataUserInfoBeen.getStatus());
		map.put("desc", updataUserInfoBeen.getDesc());
		status = updataUserInfoBeen.getStatus();
		desc = updataUserInfoBeen.getDesc();
		return map;
	}
}
