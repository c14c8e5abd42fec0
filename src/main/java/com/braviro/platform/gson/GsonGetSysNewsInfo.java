package com.braviro.platform.gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取系统消息
 * */
public class GsonGetSysNewsInfo {
	
	public static List<Map<String, String>> list;
	public static List<Map<String, String>> msgList;
	public static Map<String, String> map;
	public static Map<String, String> msg_map;
	public static String message_content;
	public static String create_data;
	public static String status;
	

	public static List<Map<String, String>> getSysNewsInfo(String result) {
		// The list and status are reset first, so a reply that can't be read (none, not JSON, or
		// without "so") returns an empty list and no status, never the previous call's.
		msgList = new ArrayList<Map<String,String>>();
		status = null;
		try {
			JSONObject jsonObject = new JSONObject(result);
			// "so" is read before status.
			JSONArray jsonArray = jsonObject.getJSONArray("so");
			status = jsonObject.getString("status");
			// Any status other than "Y" returns an empty list.
			if ("Y".equals(status)) {
				
				for (int i = 0; i < jsonArray.length(); i++) {
					msg_map = new HashMap<String, String>();
					
					JSONObject jsonOb = (JSONObject) jsonArray.opt(i);
					String message_content = jsonOb.getString("message_content");
					String create_data = jsonOb.getString("create_data");
					
					msg_map.put("message_content", message_content);
					msg_map.put("create_data", create_data);
					msgList.add(msg_map);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msgList;
	}
}
