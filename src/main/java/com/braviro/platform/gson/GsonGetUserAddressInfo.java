/*
 * Turns server replies about user addresses and products into lists of string maps.
 * getUserAddressInfo walks the address_list array with org.json and copies fourteen fields per
 * address. getListProd reads a product array with Gson, and getProd reads a single product. Each
 * method keeps its latest result in static fields that it overwrites on every call. getListProd
 * and getProd share the same map field, so whichever of them ran last decides what map holds.
 */
package com.braviro.platform.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braviro.platform.been.getFindProdBeen;
import com.braviro.platform.been.getProdBeen;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, and Java serialization does not write static fields, so a serialized
 * instance carries none of these values.
 */
public class GsonGetUserAddressInfo implements Serializable {

    public static String status;
    public static String address_list;
    public static String user_id;
    public static String province_id;
    public static String city_id;
    public static String area_id;
    public static String province_name;
    public static String city_name;
    public static String area_name;
    public static String address;
    public static String consignee;
    public static String tel;
    public static String default_address;
    public static String create_date;
    public static String update_date;
    public static String seq_id;

    /**
     * Holds the list from the latest getUserAddressInfo call. It is replaced, not cleared, so a
     * list returned earlier keeps its entries.
     */
    public static List<Map<String,String>> addressList;
    /**
     * The last address map built. Each loop pass makes a new one, so entries in addressList never
     * share a map.
     */
    public static Map<String,String> address_map;

    /**
     * Expects {"status":..., "address_list":[...]}. address_list is read before status is checked,
     * so a reply without it throws. In that case, as on any JSONException, addressList is an empty
     * list. A status other than "Y" returns an empty list.
     */
    public static List<Map<String,String>> getUserAddressInfo(String result){
        try {
            JSONObject jsonObject =new JSONObject(result);
            JSONArray jsonArray =jsonObject.getJSONArray("address_list");
            status = jsonObject.getString("status");
            addressList = new ArrayList<Map<String, String>>();
            if ("Y".equals(status)){
                for (int i=0;i<jsonArray.length();i++){
                    address_map =new HashMap<String,String>();
                    // opt returns the element as it is. An element that is not an object fails the
                    // cast with ClassCastException, which the JSONException handler does not
                    // catch.
                    JSONObject jsonOb =(JSONObject)jsonArray.opt(i);
                    // getString throws when a key is missing. That abandons the rest of the array,
                    // and the catch below empties the list.
                    String seq_id=jsonOb.getString("seq_id");
                    String user_id=jsonOb.getString("user_id");
                    String province_id=jsonOb.getString("province_id");
                    String city_id=jsonOb.getString("city_id");
                    String area_id=jsonOb.getString("area_id");
                    String province_name =jsonOb.getString("province_name");
                    String city_name =jsonOb.getString("city_name");
                    String area_name=jsonOb.getString("area_name");
                    String address=jsonOb.getString("address");
                    String consignee=jsonOb.getString("consignee");
                    String tel=jsonOb.getString("tel");
                    String default_address =jsonOb.getString("default_address");
                    String create_date=jsonOb.getString("create_date");
                    String update_date=jsonOb.getString("update_date");
                    address_map.put("seq_id",seq_id);
                    address_map.put("user_id",user_id);
                    address_map.put("province_id",province_id);
                    address_map.put("city_id",city_id);
                    address_map.put("area_id",area_id);
                    address_map.put("province_name",province_name);
                    address_map.put("city_name",city_name);
                    address_map.put("area_name",area_name);
                    address_map.put("address",address);
                    address_map.put("consignee", consignee);
                    address_map.put("tel",tel);
                    address_map.put("default_address",default_address);
                    address_map.put("create_date",create_date);
                    address_map.put("update_date",update_date);
                    addressList.add(address_map);
                }
            }

        }catch (JSONException e){
            e.printStackTrace();
            addressList = new ArrayList<Map<String, String>>();
        }
        return addressList;
    }

    public static List<Map<String,String>> list;
    public static Map<String,String> map;

    /**
     * Reads a top-level JSON array of products with Gson and keeps prod_name, prod_id, view_amt
     * and photo_url of each, in array order. For a null or empty result Gson returns null, and the
     * iterator call then throws NullPointerException.
     */
    public static List<Map<String,String>> getListProd(String result){
        // The anonymous TypeToken subclass keeps the LinkedList<getFindProdBeen> element type,
        // which a plain class literal would lose to erasure.
        Type lType = new TypeToken<LinkedList<getFindProdBeen>>() {
        }.getType();
        Gson gson =new Gson();
        LinkedList<getFindProdBeen> prods = gson.fromJson(result, lType);
        // list is replaced on every call, so later calls do not change a list returned earlier.
        list =new ArrayList<Map<String,String>>();
        // This is a raw Iterator, so each element needs the cast below.
        Iterator iterator = prods.iterator();
        while(iterator.hasNext()){
            getFindProdBeen prod = (getFindProdBeen)iterator.next();
            // Prints every product name to standard output.
            System.out.println(prod.getProd_name());
            map =new HashMap<String,String>();
            map.put("prod_name",prod.getProd_name());
            map.put("prod_id", prod.getProd_id());
            map.put("view_amt",prod.getView_amt());
            map.put("photo_url", prod.getPhoto_url());
            list.add(map);
        }
        return list;
    }

    /**
     * Parses a single product object and copies only prod_name. It reassigns the static map that
     * getListProd also uses.
     */
    public static Map<String,String> getProd(String result){
        Gson gson =new Gson();
        map =new HashMap<String,String>();
        getProdBeen prodBeen = gson.fromJson(result, getProdBeen.class);
        map.put("prod_name", prodBeen.getProd_name());
        return map;
    }
}
