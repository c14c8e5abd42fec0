/*
 * Turns a prize list reply into string maps keyed time, prod_url and name. Only aw_status is read.
 * When it is "Y", a new list is built from awardList. Otherwise the static list from an earlier
 * call is returned, or null if none was built yet.
 */
package com.braviro.platform.gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonReflectionMyPrize {

    public static String status;
    public static String aw_status;
    public static String create_date;
    public static String prod_url;
    public static String prod_name;

    public static Map<String, String> map;
    public static List<Map<String, String>> list;

    public static List<Map<String, String>> getReflectionMyPrize(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            // A reply without aw_status throws here, and the previous list is returned.
            aw_status = jsonObject.getString("aw_status");
            if ("Y".equals(aw_status)) {
                JSONArray jsonArray = jsonObject.getJSONArray("awardList");
                // Assigned before the loop, so an entry missing a key leaves a partial list.
                list = new ArrayList<Map<String, String>>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    map = new HashMap<String, String>();
                    JSONObject jsonOb = (JSONObject) jsonArray.opt(i);
                    // The static create_date, prod_url and prod_name end up holding the last
                    // entry's values.
                    create_date = jsonOb.getString("create_date");
                    prod_url = jsonOb.getString("prod_url");
                    prod_name = jsonOb.getString("prod_name");
                    map.put("time", create_date);
                    map.put("prod_url", prod_url);
                    map.put("name", prod_name);
                    list.add(map);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
