/*
 * Parses a scan reply with Gson into a map whose keys depend on the type field. The map is stored
 * in the static field.
 */
package com.braviro.platform.gson;

import com.google.gson.Gson;
import com.braviro.platform.been.getIdentifySweepBeen;

import java.util.HashMap;
import java.util.Map;

public class GsonGetIdentifySweep {


	public static Map<String, String> map;
	/**
	 * 扫描获取数据
	 */
	public static Map<String, String> getIdentifySweep(String result) {
		
		//实例化  Gson
		Gson gson = new Gson();
		
		map = new HashMap<String, String>();
		
		//解析 Json 串
		getIdentifySweepBeen getIdentifySweepBeen = gson.fromJson(result, getIdentifySweepBeen.class);
		map.put("status", getIdentifySweepBeen.getStatus());
		map.put("type", getIdentifySweepBeen.getType());
		
		// Type "A" gives five keys: status, type, nickName, levels and honesty_num. Any other
		// type, null included, gives four, with desc in place of levels and honesty_num.
		if ("A".equals(getIdentifySweepBeen.getType())) {
			map.put("nickName", getIdentifySweepBeen.getNickName());
			map.put("levels", getIdentifySweepBeen.getLevels());
			map.put("honesty_num", getIdentifySweepBeen.getHonesty_num());
		}else{
			map.put("nickName", getIdentifySweepBeen.getNickName());
			map.put("desc", getIdentifySweepBeen.getDesc());
		}
		
		return map;
	}

}
