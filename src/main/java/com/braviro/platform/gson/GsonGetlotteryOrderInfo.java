/*
 * Turns order list replies into lists of string maps. There is one method per order list, and each
 * has its own static status, list and map fields. Every method reads status, and only when it
 * equals "Y" does it build a new list from the lo array, copying fourteen fields per order.
 * Otherwise the list field is left as it was, so the returned value depends on earlier calls. A
 * first call with another status returns null, and a later one returns the last list built.
 */
package com.braviro.platform.gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonGetlotteryOrderInfo {

    /**
     * Holds the status of the latest reply each method read. It is set before the "Y" test, so it
     * also holds values other than "Y". A reply without status leaves the earlier value.
     */
    public static String allStatus;
    public static String paymentStatus;
    public static String daifahuoStatus;
    public static String daishouhuoStatus;
    public static String okStatus;

    /**
     * Each list is null until its method first sees status "Y". It is replaced, never cleared, on
     * each later "Y" reply.
     */
    public static List<Map<String,String>> allList;
    public static List<Map<String,String>> paymentList;
    public static List<Map<String,String>> daifahuoList;
    public static List<Map<String,String>> daishouhuoList;
    public static List<Map<String,String>> okList;

    /**
     * Each map is the last order entry built by its method. A new map is made for every order, so
     * list entries do not share it.
     */
    public static Map<String,String> allMap;
    public static Map<String,String> paymentMap;
    public static Map<String,String> daifahuoMap;
    public static Map<String,String> daishouhuoMap;
    public static Map<String,String> okMap;

    /**
     * Fills allList from the lo array. Example: a reply with status "Y" and three orders returns a
     * three-entry list. A later reply with status "N", or text that cannot be parsed, returns that
     * same three-entry list again.
     */
    public static List<Map<String,String>> getLotteryAllOrder(String result){

        try {
            JSONObject jsonObject =new JSONObject(result);
            // getString throws when status is absent, so the catch runs before any list is
            // touched.
            allStatus = jsonObject.getString("status");

            if ("Y".equals(allStatus)){
                // lo is read only on "Y". A "Y" reply without lo throws before allList is
                // replaced.
                JSONArray jsonArray =jsonObject.getJSONArray("lo");
                // The list is assigned before the loop, so if an entry fails, allList keeps the
                // entries already added. Example: if the third order lacks tel, the returned list
                // holds the first two.
                allList = new ArrayList<Map<String, String>>();
                for (int i=0;i<jsonArray.length();i++){
                    // An element that is not an object fails this cast with ClassCastException,
                    // which the JSONException handler does not catch.
                    JSONObject jsonOb =(JSONObject)jsonArray.opt(i);
                    allMap =new HashMap<String,String>();
                    // Every key is read with getString, so a missing key throws and ends the loop.
                    allMap.put("order_id",jsonOb.getString("order_id"));
                    allMap.put("pay_amt", jsonOb.getString("pay_amt"));
                    allMap.put("express_amt",jsonOb.getString("express_amt"));
                    allMap.put("order_type",jsonOb.getString("order_type"));
                    allMap.put("prod_num", jsonOb.getString("prod_num"));
                    allMap.put("prod_name",jsonOb.getString("prod_name"));
                    allMap.put("photo_url",jsonOb.getString("photo_url"));
                    allMap.put("province_name",jsonOb.getString("province_name"));
                    allMap.put("city_name",jsonOb.getString("city_name"));
                    allMap.put("address",jsonOb.getString("address"));
                    allMap.put("order_date",jsonOb.getString("order_date"));
                    allMap.put("unit_price",jsonOb.getString("unit_price"));
                    allMap.put("consignee",jsonOb.getString("consignee"));
                    allMap.put("tel",jsonOb.getString("tel"));
                    allList.add(allMap);
                }
            }
        }catch (JSONException e){
            // The exception is only printed; the method still returns whatever allList held.
            e.printStackTrace();
        }

        // Returns the static list itself, so a caller holding it sees no change until the next "Y"
        // reply replaces the field.
        return allList;
    }

    /**
     * Same steps as getLotteryAllOrder, using paymentStatus, paymentList and paymentMap. A reply
     * that is not "Y" or cannot be read returns the earlier paymentList, which is null before any
     * "Y" reply.
     */
    public static List<Map<String,String>> getLotteryPaymentOrder(String result){

        try {
            JSONObject jsonObject =new JSONObject(result);
            paymentStatus = jsonObject.getString("status");

            if ("Y".equals(paymentStatus)){

                JSONArray jsonArray =jsonObject.getJSONArray("lo");
                // Assigned before the loop, so a failing entry leaves a partial paymentList.
                paymentList = new ArrayList<Map<String, String>>();
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonOb =(JSONObject)jsonArray.opt(i);
                    paymentMap =new HashMap<String,String>();
                    paymentMap.put("order_id",jsonOb.getString("order_id"));
                    paymentMap.put("pay_amt", jsonOb.getString("pay_amt"));
                    paymentMap.put("express_amt",jsonOb.getString("express_amt"));
                    paymentMap.put("order_type",jsonOb.getString("order_type"));
                    paymentMap.put("prod_num", jsonOb.getString("prod_num"));
                    paymentMap.put("prod_name",jsonOb.getString("prod_name"));
                    paymentMap.put("photo_url",jsonOb.getString("photo_url"));
                    paymentMap.put("province_name",jsonOb.getString("province_name"));
                    paymentMap.put("city_name",jsonOb.getString("city_name"));
                    paymentMap.put("address",jsonOb.getString("address"));
                    paymentMap.put("order_date",jsonOb.getString("order_date"));
                    paymentMap.put("unit_price",jsonOb.getString("unit_price"));
                    paymentMap.put("consignee",jsonOb.getString("consignee"));
                    paymentMap.put("tel",jsonOb.getString("tel"));
                    paymentList.add(paymentMap);
                }
            }

        }catch (JSONException e){
            e.printStackTrace();
        }

        return paymentList;
    }

    /**
     * Same steps as getLotteryAllOrder, using daifahuoStatus, daifahuoList and daifahuoMap. The
     * lists of the other methods are not touched.
     */
    public static List<Map<String,String>> getLotteryDaifahuoOrder(String result){

        try {
            JSONObject jsonObject =new JSONObject(result);
            daifahuoStatus = jsonObject.getString("status");

            if ("Y".equals(daifahuoStatus)){
                JSONArray jsonArray =jsonObject.getJSONArray("lo");
                // A failing entry leaves the orders added so far in daifahuoList.
                daifahuoList = new ArrayList<Map<String, String>>();
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonOb =(JSONObject)jsonArray.opt(i);
                    daifahuoMap =new HashMap<String,String>();
                    daifahuoMap.put("order_id",jsonOb.getString("order_id"));
                    daifahuoMap.put("pay_amt", jsonOb.getString("pay_amt"));
                    daifahuoMap.put("express_amt",jsonOb.getString("express_amt"));
                    daifahuoMap.put("order_type",jsonOb.getString("order_type"));
                    daifahuoMap.put("prod_num", jsonOb.getString("prod_num"));
                    daifahuoMap.put("prod_name",jsonOb.getString("prod_name"));
                    daifahuoMap.put("photo_url",jsonOb.getString("photo_url"));
                    daifahuoMap.put("province_name",jsonOb.getString("province_name"));
                    daifahuoMap.put("city_name",jsonOb.getString("city_name"));
                    daifahuoMap.put("address",jsonOb.getString("address"));
                    daifahuoMap.put("order_date",jsonOb.getString("order_date"));
                    daifahuoMap.put("unit_price",jsonOb.getString("unit_price"));
                    daifahuoMap.put("consignee",jsonOb.getString("consignee"));
                    daifahuoMap.put("tel",jsonOb.getString("tel"));
                    daifahuoList.add(daifahuoMap);
                }
            }

        }catch (JSONException e){
            e.printStackTrace();
        }

        return daifahuoList;
    }

    /**
     * Same steps as getLotteryAllOrder, using daishouhuoStatus, daishouhuoList and daishouhuoMap,
     * so results of different methods never mix.
     */
    public static List<Map<String,String>> getLotteryDaishouhuoOrder(String result){

        try {
            JSONObject jsonObject =new JSONObject(result);
            daishouhuoStatus = jsonObject.getString("status");

            if ("Y".equals(daishouhuoStatus)){
                JSONArray jsonArray =jsonObject.getJSONArray("lo");
                // A failing entry leaves a partial list, as in the other methods.
                daishouhuoList = new ArrayList<Map<String, String>>();
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonOb =(JSONObject)jsonArray.opt(i);
                    daishouhuoMap =new HashMap<String,String>();
                    daishouhuoMap.put("order_id",jsonOb.getString("order_id"));
                    daishouhuoMap.put("pay_amt", jsonOb.getString("pay_amt"));
                    daishouhuoMap.put("express_amt",jsonOb.getString("express_amt"));
                    daishouhuoMap.put("order_type",jsonOb.getString("order_type"));
                    daishouhuoMap.put("prod_num", jsonOb.getString("prod_num"));
                    daishouhuoMap.put("prod_name",jsonOb.getString("prod_name"));
                    daishouhuoMap.put("photo_url",jsonOb.getString("photo_url"));
                    daishouhuoMap.put("province_name",jsonOb.getString("province_name"));
                    daishouhuoMap.put("city_name",jsonOb.getString("city_name"));
                    daishouhuoMap.put("address",jsonOb.getString("address"));
                    daishouhuoMap.put("order_date",jsonOb.getString("order_date"));
                    daishouhuoMap.put("unit_price",jsonOb.getString("unit_price"));
                    daishouhuoMap.put("consignee",jsonOb.getString("consignee"));
                    daishouhuoMap.put("tel",jsonOb.getString("tel"));
                    daishouhuoList.add(daishouhuoMap);
                }
            }

        }catch (JSONException e){
            e.printStackTrace();
        }

        return daishouhuoList;
    }

    /**
     * Same steps as getLotteryAllOrder, using okStatus, okList and okMap. The returned list is the
     * static field itself, so it stays the same object until the next "Y" reply.
     */
    public static List<Map<String,String>> getLotteryOkOrder(String result){

        try {
            JSONObject jsonObject =new JSONObject(result);
            okStatus = jsonObject.getString("status");

            if ("Y".equals(okStatus)){
                JSONArray jsonArray =jsonObject.getJSONArray("lo");
                // okList is replaced only here, on a "Y" reply.
                okList = new ArrayList<Map<String, String>>();
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonOb =(JSONObject)jsonArray.opt(i);
                    okMap =new HashMap<String,String>();
                    okMap.put("order_id",jsonOb.getString("order_id"));
                    okMap.put("pay_amt", jsonOb.getString("pay_amt"));
                    okMap.put("express_amt",jsonOb.getString("express_amt"));
                    okMap.put("order_type",jsonOb.getString("order_type"));
                    okMap.put("prod_num", jsonOb.getString("prod_num"));
                    okMap.put("prod_name",jsonOb.getString("prod_name"));
                    okMap.put("photo_url",jsonOb.getString("photo_url"));
                    okMap.put("province_name",jsonOb.getString("province_name"));
                    okMap.put("city_name",jsonOb.getString("city_name"));
                    okMap.put("address",jsonOb.getString("address"));
                    okMap.put("order_date",jsonOb.getString("order_date"));
                    okMap.put("unit_price",jsonOb.getString("unit_price"));
                    okMap.put("consignee",jsonOb.getString("consignee"));
                    okMap.put("tel",jsonOb.getString("tel"));
                    okList.add(okMap);
                }
            }

        }catch (JSONException e){
            // The exception is only printed; okList keeps its previous or partial contents.
            e.printStackTrace();
        }

        return okList;
    }
}
