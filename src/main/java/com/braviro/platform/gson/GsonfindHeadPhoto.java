/*
 * Turns a JSON array of films into a list of film maps, and builds for each film a list of
 * portrait maps in the static allList. Index i of the returned list and index i of allList
 * describe the same film, so callers pair them by position. On a JSONException the loop stops and
 * the films read before it are returned.
 */
package com.braviro.platform.gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonfindHeadPhoto {
	private static GsonfindHeadPhoto gsonfindHeadPhoto = null;
	private GsonfindHeadPhoto(){
		
	}
	/**
	 * Creates the one instance on the first call and returns that same object on every later call.
	 */
	public static GsonfindHeadPhoto getInstance(){
		if(gsonfindHeadPhoto == null){
			gsonfindHeadPhoto = new GsonfindHeadPhoto();
		}
		return gsonfindHeadPhoto;
	}
	String TAG = "getProd";
	public static List<List<Map<String, String>>> allList;
	public static List<Map<String, String>> listItemPortrait;
	
	public List<Map<String, String>> gsonfindHeadPhoto(String result){
		Map<String, Object> allMap = new HashMap<String, Object>();
		List<Map<String, String>> listItem = new ArrayList<Map<String, String>>();
		try {
			JSONArray arr = new JSONArray(result);
			// allList is reset only after the array parses, so input that isn't a JSON array
			// leaves the previous call's allList in place.
			allList = new ArrayList<List<Map<String, String>>>();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject temp = (JSONObject) arr.get(i);
				Map<String, String> map = new HashMap<String, String>();
				
				map.put("film_name", temp.getString("film_name"));
				map.put("photo_url", temp.getString("photo_url"));
				map.put("film_id", temp.getString("film_id"));
				map.put("pList", temp.getString("pList"));
				
				JSONArray jsonArray = temp.getJSONArray("pList");
				// A new list is made for each film, so after the loop this static field holds only
				// the last film's portraits.
				listItemPortrait = new ArrayList<Map<String,String>>();
				for(int j = 0; j < jsonArray.length(); j ++){
					JSONObject portrait_msg = (JSONObject) jsonArray.get(j);
					Map<String, String> mapPortrait = new HashMap<String, String>();
					mapPortrait.put("portrait_id", portrait_msg.getString("portrait_id"));
					mapPortrait.put("photo_url", portrait_msg.getString("photo_url"));
					mapPortrait.put("film_id", portrait_msg.getString("film_id"));
					listItemPortrait.add(mapPortrait);
				}
				// allList gets the portraits before the film map is added to listItem, so the two
				// lists stay the same length even if a later film fails.
				allList.add(listItemPortrait);
				listItem.add(map);
			}
			allMap.put("allList", allList);
			allMap.put("listItem", listItem);
			return listItem;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listItem;
	}
}
