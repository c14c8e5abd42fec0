/*
 * Reads a JSON array of films into a list of film maps, and builds for each film a list of label
 * photo maps in the static allList at the same index. Both results are also kept in static fields,
 * so the latest call's data can be read without the return value. Any exception while reading
 * stops the loop, and the films finished before it are returned.
 */
package com.braviro.platform.gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsonfindLablePhoto {
	private static GsonfindLablePhoto gsonfindLablePhoto = null;
	private GsonfindLablePhoto(){
		
	}
	/**
	 * Creates the one instance on the first call and returns that same object afterwards.
	 */
	public static GsonfindLablePhoto getInstance(){
		if(gsonfindLablePhoto == null){
			gsonfindLablePhoto = new GsonfindLablePhoto();
		}
		return gsonfindLablePhoto;
	}
	
	String TAG = "gsonfindLablePhoto";
	public static List<Map<String, String>> listItem ;
	public static List<List<Map<String, String>>> allList;
	public static List<Map<String, String>> listItemPortrait;
	
	public List<Map<String, String>> gsonfindLablePhoto(String result){
		/**
		 * 标签下面的头像
		 */
		try {
			// The lists are reset first, so a reply that can't be read (none, or not JSON) returns
			// an empty list, never the previous call's.
			listItem = new ArrayList<Map<String, String>>();
			allList = new ArrayList<List<Map<String, String>>>();
			JSONArray arr = new JSONArray(result);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject temp = (JSONObject) arr.get(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("film_name", temp.getString("film_name"));
				map.put("photo_url", temp.getString("photo_url"));
				map.put("film_id", temp.getString("film_id"));
				map.put("pList", temp.getString("pList"));
				
				JSONArray jsonArray = temp.getJSONArray("pList");
				// Replaced for each film, so after the loop it holds the last film's photos only.
				listItemPortrait = new ArrayList<Map<String,String>>();
				for(int j = 0; j < jsonArray.length(); j ++){
					JSONObject portrait_msg = (JSONObject) jsonArray.get(j);
					Map<String, String> mapPortrait = new HashMap<String, String>();
					// Entries here carry label_id, where the head photo parser stores portrait_id.
					mapPortrait.put("label_id", portrait_msg.getString("label_id"));
					mapPortrait.put("photo_url", portrait_msg.getString("photo_url"));
					mapPortrait.put("film_id", portrait_msg.getString("film_id"));
					listItemPortrait.add(mapPortrait);
				}
				// Added before the film map, so listItem and allList always have the same length
				// and can be paired by index.
				allList.add(listItemPortrait);
				listItem.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listItem;
	}
}
