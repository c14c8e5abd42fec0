/*
 * Parses a refresh reply with Gson into a map keyed status, date, identify_code and time. The map
 * is also kept in the static field, which each call replaces.
 */
package com.braviro.platform.gson;

import com.google.gson.Gson;
import com.braviro.platform.been.getIdentifyRefreshBeen;

import java.util.HashMap;
import java.util.Map;

public class GsonGetIdentifyRefresh {


	public static Map<String, String> map;
	/**
	 * 刷新获取数据
	 */
	public static Map<String, String> getIdentifyRefresh(String result) {
		
		//实例化  Gson
		Gson gson = new Gson();
		
		map = new HashMap<String, String>();
		
		//解析 Json 串
		getIdentifyRefreshBeen getIdentifyRefreshBeen = gson.fromJson(result, getIdentifyRefreshBeen.class);
		map.put("status", getIdentifyRefreshBeen.getStatus());
		map.put("date", getIdentifyRefreshBeen.getDate());
		map.put("identify_code", getIdentifyRefreshBeen.getIdentify_code());
		map.put("time", getIdentifyRefreshBeen.getTime());
		
		return map;
	}

}
