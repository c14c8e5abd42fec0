/*
 * Parses a game reply with Gson into a map of status and desc. The same two values are copied into
 * the static status and desc fields, so later code can read them without the map.
 */
package com.braviro.platform.gson;

import com.google.gson.Gson;
import com.braviro.platform.been.StatusBean;

import java.util.HashMap;
import java.util.Map;

public class GsonGetIsPlayGame {


	public static Map<String, String> map;
	public static String status;
	public static String desc;
	/**
	 * 打地鼠
	 */
	public static Map<String, String> getWhacAMole(String result) {
		
		//实例化  Gson
		Gson gson = new Gson();
		
		map = new HashMap<String, String>();
		
		//解析 Json 串
		StatusBean isPlayGameBeen = gson.fromJson(result, StatusBean.class);
		map.put("status", isPlayGameBeen.getStatus());
		map.put("desc", isPlayGameBeen.getDesc());
		
		GsonGetIsPlayGame.status = isPlayGameBeen.getStatus();
		GsonGetIsPlayGame.desc = isPlayGameBeen.getDesc();
		
		return map;
	}

}
