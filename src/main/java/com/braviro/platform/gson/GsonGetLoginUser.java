/*
 * A lazily created singleton that turns user replies into string maps with Gson. getLoginUser and
 * showUser each put status first and add the profile fields only when status is exactly "Y". Any
 * other status, or null, leaves a one-key map. Unlike the static parsers in this package, each
 * call returns its own new map and keeps no state beyond the single instance.
 */
package com.braviro.platform.gson;

import com.google.gson.Gson;
import com.braviro.platform.been.getLoginUserBeen;
import com.braviro.platform.been.getShowUserBeen;

import java.util.HashMap;
import java.util.Map;

public class GsonGetLoginUser {
	
	String TAG = "getLoginUser";
	
	private static GsonGetLoginUser getLoginUser = null;


	private GsonGetLoginUser() {

	}

	/**
	 * Creates the instance on the first call and hands back that same object on every later call.
	 */
	public static GsonGetLoginUser getInstance() {
		if (getLoginUser == null) {
			getLoginUser = new GsonGetLoginUser();
		}
		return getLoginUser;
	}


	/**
	 * 获取用户登录信息
	 */
	public Map<String, String> getLoginUser(String result) {
		
		//实例化  Gson
		Gson gson = new Gson();
		
		Map<String, String> map = new HashMap<String, String>();
		
		//解析 Json 串
		getLoginUserBeen getLoginUserBeen = gson.fromJson(result, getLoginUserBeen.class);
		map.put("status", getLoginUserBeen.getStatus());
		if("Y".equals(getLoginUserBeen.getStatus())){
			map.put("birthday", getLoginUserBeen.getBirthday());
			map.put("user_name", getLoginUserBeen.getUser_name());
			map.put("sex", getLoginUserBeen.getSex());
			map.put("constellation", getLoginUserBeen.getConstellation());
			map.put("user_tel", getLoginUserBeen.getUser_tel());
			map.put("nickname", getLoginUserBeen.getNickname());
			map.put("user_address", getLoginUserBeen.getUser_address());
			map.put("province", getLoginUserBeen.getProvince());
			map.put("user_login_id", getLoginUserBeen.getUser_login_id());
			map.put("user_id", getLoginUserBeen.getUser_id());
			map.put("city", getLoginUserBeen.getCity());
			map.put("hp", getLoginUserBeen.getHp());
			map.put("gp", getLoginUserBeen.getGp());
			map.put("jp", getLoginUserBeen.getJp());
			map.put("lp", getLoginUserBeen.getLp());
		}
		
		return map;
	}
	
	/**
	 * 显示用户信息
	 */
	public Map<String, String> showUser(String result) {
		
		//实例化  Gson
		Gson gson = new Gson();
		
		Map<String, String> userMap = new HashMap<String, String>();
		
		//解析 Json 串
		getShowUserBeen getShowUserBeen = gson.fromJson(result, getShowUserBeen.class);
		userMap.put("status", getShowUserBeen.getStatus());
		// Same rule as login: fields only for "Y". This map has school and photo keys but no
		// constellation, unlike getLoginUser.
		if("Y".equals(getShowUserBeen.getStatus())){
			userMap.put("birthday", getShowUserBeen.getBirthday());
			userMap.put("user_name", getShowUserBeen.getUser_name());
			userMap.put("sex", getShowUserBeen.getSex());
			userMap.put("user_tel", getShowUserBeen.getUser_tel());
			userMap
			.put("nickname", getShowUserBeen.getNickname());
			
			userMap.put("user_address", getShowUserBeen.getUser_address());
			// Keys differ from the bean names here: province_name is stored as province, and
			// city_name below is stored as city. These match the keys getLoginUser uses.
			userMap.put("province", getShowUserBeen.getProvince_name());
			userMap.put("province_id", getShowUserBeen.getProvince_id());
			
			userMap.put("city_id", getShowUserBeen.getCity_id());
			userMap.put("school_id", getShowUserBeen.getSchool_id());
			userMap.put("school_name", getShowUserBeen.getSchool_name());
			
			userMap.put("user_login_id", getShowUserBeen.getUser_login_id());
			userMap.put("city", getShowUserBeen.getCity_name());
			userMap.put("hp", getShowUserBeen.getHp());
			userMap.put("gp", getShowUserBeen.getGp());
			userMap.put("jp", getShowUserBeen.getJp());
			userMap.put("lp", getShowUserBeen.getLp());
			
			
			userMap.put("label_photo_url", getShowUserBeen.getLabel_photo_url());
			userMap.put("level_photo_url", getShowUserBeen.getLevel_photo_url());
			userMap.put("portrait_photo_url", getShowUserBeen.getPortrait_photo_url());
			
			
			userMap.put("no_exchange_card", getShowUserBeen.getNo_exchange_card());
		}
		
		return userMap;
	}

}
