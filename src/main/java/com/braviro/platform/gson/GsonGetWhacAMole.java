/*
 * Parses a reply with Gson into GetWhacAMoleBeen. It copies status, desc and gp into a new map and
 * into static fields, which keep the last call's values.
 */
package com.braviro.platform.gson;

import com.google.gson.Gson;
import com.braviro.platform.been.GetWhacAMoleBeen;

import java.util.HashMap;
import java.util.Map;

public class GsonGetWhacAMole {
    public static String status;
    public static String desc;
    public static String gp;

    public static Map<String,String> map;
    public static Map<String,String> getWhacAMole(String result){
        Gson gson =new Gson();
        map =new HashMap<String,String>();
        // A null or empty result leaves the bean null, and the getters then throw
        // NullPointerException.
        GetWhacAMoleBeen whacAMoleBeen =gson.fromJson(result, GetWhacAMoleBeen.class);
        map.put("status", whacAMoleBeen.getStatus());
        map.put("desc",whacAMoleBeen.getDesc());
        map.put("gp",whacAMoleBeen.getGp());
        status = whacAMoleBeen.getStatus();
        desc = whacAMoleBeen.getDesc();
        gp =whacAMoleBeen.getGp();
        return map;
    }
}
