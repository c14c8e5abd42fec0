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
    /**
     * Copies status, desc and gp into the returned map and into the static fields. Each call
     * replaces both, and Gson parse errors reach the caller.
     */
    public static Map<String,String> getWhacAMole(String result){
        Gson gson =new Gson();
        map =new HashMap<String,String>();
        GetWhacAMoleBeen userInfoBeen =gson.fromJson(result, GetWhacAMoleBeen.class);
        map.put("status", userInfoBeen.getStatus());
        map.put("desc",userInfoBeen.getDesc());
        map.put("gp",userInfoBeen.getGp());
        status = userInfoBeen.getStatus();
        desc = userInfoBeen.getDesc();
        gp =userInfoBeen.getGp();
        return map;
    }
}
