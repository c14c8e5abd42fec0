/*
 * Parses a reply with Gson into GetRockBeen and copies its status, desc and gp into a returned map
 * and into static fields.
 */
package com.braviro.platform.gson;

import com.google.gson.Gson;
import com.braviro.platform.been.GetRockBeen;

import java.util.HashMap;
import java.util.Map;

public class GsonGetRock {

	public static Map<String, String> map;
	public static String status;
	public static String desc;
	public static String gp;

	public static Map<String, String> getRock(String result) {
		Gson gson = new Gson();
		// A new map on each call leaves maps returned earlier unchanged.
		map = new HashMap<String, String>();

		GetRockBeen rockBeen = gson.fromJson(result, GetRockBeen.class);
		map.put("status", rockBeen.getStatus());
		map.put("desc", rockBeen.getDesc());
		map.put("gp", rockBeen.getGp());

		status = rockBeen.getStatus();
		desc = rockBeen.getDesc();
		gp = rockBeen.getGp();

		return map;
	}
}
