/*
 * Turns JSON response strings into card beans through one shared instance. The three list parsers
 * accept a response only when its "status" is "Y", read a named array from it, and otherwise
 * return null. The two object parsers always return a bean, which is left empty when parsing
 * fails. A JSONException is printed rather than thrown.
 */
package com.braviro.platform.moviecard.gsom;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieCardGson {

	private static MovieCardGson getMovieCard = null;

	private MovieCardGson() {
	}

	String TAG = "getMovieCard";

	/**
	 * Created on the first call and reused after that.
	 */
	public static MovieCardGson getInstance() {
		if (getMovieCard == null) {
			getMovieCard = new MovieCardGson();
		}
		return getMovieCard;
	}

	public List<WeiduihuanCardBeen> getWeiduihuanCard(String result) {
		
		List<WeiduihuanCardBeen> weiduihuan_list = null;
		
		Gson gson = new Gson();
		// The TypeToken keeps the generic element type, so Gson builds WeiduihuanCardBeen objects
		// rather than maps.
		Type jsonArray_type = new TypeToken<List<WeiduihuanCardBeen>>() {}.getType();
		
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			
			// getString throws when "status" is missing, which ends in the catch and a null
			// result.
			String WeiduihuanStatus = jsonObject.getString("status");
			
			if ("Y".equals(WeiduihuanStatus)) {
				// Example: {"status":"Y","no_exchange_list":[{..},{..}]} yields a two-element
				// list. Status "N" skips this and returns null.
				JSONArray jsonArray = jsonObject.getJSONArray("no_exchange_list");
				if (jsonArray != null) {
					weiduihuan_list = gson.fromJson(jsonArray.toString(), jsonArray_type);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return weiduihuan_list;
	}
	
	public List<YiduihuanCardBeen> getYiduihuanCard(String result) {
		
		List<YiduihuanCardBeen> yiduihuan_list = null;
		
		Gson gson = new Gson();
		Type jsonArray_type = new TypeToken<List<YiduihuanCardBeen>>() {}.getType();
		
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			
			String YiduihuanStatus = jsonObject.getString("status");
			
			if ("Y".equals(YiduihuanStatus)) {
				JSONArray jsonArray = jsonObject.getJSONArray("exchange_list");
				if (jsonArray != null) {
					yiduihuan_list = gson.fromJson(jsonArray.toString(), jsonArray_type);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return yiduihuan_list;
	}
	
	public List<YiguoqiCardBeen> getYiguoqiCard(String result) {
		
		List<YiguoqiCardBeen> yiguoqi_list = null;
		
		Gson gson = new Gson();
		Type jsonArray_type = new TypeToken<List<YiguoqiCardBeen>>() {}.getType();
		
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			
			String YiguoqiStatus = jsonObject.getString("status");
			
			if ("Y".equals(YiguoqiStatus)) {
				// A missing "expired_list" throws here and the method returns null.
				JSONArray jsonArray = jsonObject.getJSONArray("expired_list");
				if (jsonArray != null) {
					yiguoqi_list = gson.fromJson(jsonArray.toString(), jsonArray_type);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return yiguoqi_list;
	}

	public MovieCardExchangeBeen getMovieCardExchange(String result) {
		MovieCardExchangeBeen cardExchangeBeen = new MovieCardExchangeBeen();
		
		Gson gson = new Gson();
		Type cardExchange_type = new TypeToken<MovieCardExchangeBeen>() {}.getType(); 
		Type City_type = new TypeToken<List<MovieCardCityInfoBeen>>() {}.getType();
		Type Cinema_type = new TypeToken<List<MovieCardCinemaInfoBeen>>() {}.getType();
		try {
			JSONObject jsonObject = new JSONObject(result);
			// Logs the whole raw response at error level before anything is read.
			Log.e("card---------", result);
			// These calls throw if either key is absent, so such a response returns the empty bean
			// made above.
			cardExchangeBeen.setFilm_name(jsonObject.getString("film_name"));
			cardExchangeBeen.setValid_desc(jsonObject.getString("valid_desc"));
			// Gson builds a new bean from the whole object, matching fields by name. It replaces
			// the instance the two setters just filled.
			cardExchangeBeen = gson.fromJson(jsonObject.toString(), cardExchange_type);
			
			JSONArray jsonArray = jsonObject.getJSONArray("city_info");
			if (jsonArray != null) {
				List<MovieCardCityInfoBeen> city_list = gson.fromJson(jsonArray.toString(), City_type);
				cardExchangeBeen.setCity_info(city_list);
			}
			
			// A missing "cinema_info" throws here, so the bean keeps its cities but gets no
			// cinemas.
			JSONArray jsonArray2 = jsonObject.getJSONArray("cinema_info");
			// Each city gets the whole cinema list, parsed again for each city so no two share a
			// list object. Example: 2 cities and 3 cinemas leave each city holding the same 3
			// entries.
			for (int i = 0; i < cardExchangeBeen.getCity_info().size(); i++) {
				if (jsonArray2 != null) {
					List<MovieCardCinemaInfoBeen> cinema_list = gson.fromJson(jsonArray2.toString(), Cinema_type);
					cardExchangeBeen.getCity_info().get(i).setCinema_info(cinema_list);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cardExchangeBeen;
		
	}

	public MovieCardSavaBeen getMovieCardSave(String result) {
		
		MovieCardSavaBeen cardSavaBeen = new MovieCardSavaBeen();
		Gson gson = new Gson();
		Type cardSave_type = new TypeToken<MovieCardSavaBeen>() {}.getType(); 
		try {
			// Parsed only to reject malformed text. A JSONException keeps the empty bean made
			// above as the result.
			new JSONObject(result);
			cardSavaBeen = gson.fromJson(result, cardSave_type);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cardSavaBeen;
	}
	

}
