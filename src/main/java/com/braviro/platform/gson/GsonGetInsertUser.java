/*
 * Parses a reply with Gson into a map of its status and desc. The map is returned and also kept in
 * the static map field until the next call replaces it.
 */
package com.braviro.platform.gson;

import com.google.gson.Gson;
import com.braviro.platform.been.StatusBean;

import java.util.HashMap;
import java.util.Map;

public class GsonGetInsertUser {


	public static Map<String, String> map;
	/**
	 * 解析状态和描述
	 */
	public static Map<String, String> getInsertUser(String result) {
		
		//实例化  Gson
		Gson gson = new Gson();
		
		map = new HashMap<String, String>();
		
		//解析 Json 串
		StatusBean statusBean = gson.fromJson(result, StatusBean.class);
		map.put("status", statusBean.getStatus());
		map.put("desc", statusBean.getDesc());
		
		return map;
	}

}
