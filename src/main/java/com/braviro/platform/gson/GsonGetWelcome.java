/*
 * Parses a reply with Gson and returns its status and data in a new map. The map is also kept in
 * the static map field until the next call.
 */
package com.braviro.platform.gson;

import com.google.gson.Gson;
import com.braviro.platform.been.getWelcomeBeen;

import java.util.HashMap;
import java.util.Map;

public class GsonGetWelcome {
    public static Map<String, String> map;

    public static Map<String, String> getWelcome(String result) {
        Gson gson = new Gson();
        map = new HashMap<String, String>();
        getWelcomeBeen getWelcomeBeen = gson.fromJson(result, getWelcomeBeen.class);
        map.put("status", getWelcomeBeen.getStatus());
        map.put("data", getWelcomeBeen.getData());
        return map;
    }

}
