/*
 * Turns the changeList array of a reply into string maps keyed time, photo_url and name. Both
 * status and ex_status must be present, and only ex_status decides whether a new list is built.
 * Any other value, or a parse failure, returns the list from an earlier call, which is null at
 * first.
 */
package com.braviro.platform.gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonReflectionMyReflection {

    public static String status;
    public static String ex_status;
    public static String pay_date;
    public static String photo_url;
    public static String pay_amt;

    public static List<Map<String, String>> list;
    public static Map<String, String> map;

    public static List<Map<String, String>> getReflectionMyReflection(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            // status is stored but not tested. A missing status still throws and skips the rest.
            status = jsonObject.getString("status");
            ex_status = jsonObject.getString("ex_status");
            if ("Y".equals(ex_status)) {
                JSONArray jsonArray = jsonObject.getJSONArray("changeList");
                list = new ArrayList<Map<String, String>>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    map = new HashMap<String, String>();
                    JSONObject jsonOb = (JSONObject) jsonArray.opt(i);
                    pay_date = jsonOb.getString("pay_date");
                    photo_url = jsonOb.getString("photo_url");
                    pay_amt = jsonOb.getString("pay_amt");
                    // pay_date goes under "time" and pay_amt under "name", the same keys
                    // GsonReflectionMyPrize uses for its date and product name.
                    map.put("time", pay_date);
                    map.put("photo_url", photo_url);
                    map.put("name", pay_amt);
                    list.add(map);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}
