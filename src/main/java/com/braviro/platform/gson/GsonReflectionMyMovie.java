package com.braviro.platform.gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonReflectionMyMovie {

    public static String status;
    public static String f_status;
    public static String create_date;
    public static String photo_url;
    public static String film_name;

    public static Map<String, String> map;
    public static List<Map<String, String>> list;

    /**
     * Both status and f_status must be present, or the JSONException clears status. Each filmList
     * entry maps create_date to "time", photo_url, and film_name to "name".
     */
    public static List<Map<String, String>> getReflectionMyMovie(String result) {

        // No films carry over from an earlier reply.
        list = new ArrayList<Map<String, String>>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            status = jsonObject.getString("status");
            f_status = jsonObject.getString("f_status");
            // Only f_status decides whether filmList is read and the list rebuilt. status is
            // stored but not checked.
            if ("Y".equals(f_status)) {
                JSONArray jsonArray = jsonObject.getJSONArray("filmList");
                list = new ArrayList<Map<String, String>>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    map = new HashMap<String, String>();
                    JSONObject jsonOb = (JSONObject) jsonArray.opt(i);
                    // These static fields end up holding the last entry's values.
                    create_date = jsonOb.getString("create_date");
                    photo_url = jsonOb.getString("photo_url");
                    film_name = jsonOb.getString("film_name");
                    map.put("time", create_date);
                    map.put("photo_url", photo_url);
                    map.put("name", film_name);
                    list.add(map);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that cannot be read is no success.
            status = null;
        }
        return list;
    }
}
