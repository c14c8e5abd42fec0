/*
 * Asks the server for app update data and turns the reply into an UpdataAppBeen. getInstance
 * creates one instance lazily. gsonGetUpdataApp sends secureCode, platform and version through
 * HttpClient.getDate, parses the reply as a JSON object, then hands that object's text to Gson.
 */
package com.braviro.platform.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braviro.platform.been.UpdataAppBeen;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonGetUpdataApp {
    String TAG="gsonGetUpdataApp";
    private static GsonGetUpdataApp gsonGetUpdataApp =null;

    private GsonGetUpdataApp(){

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GsonGetUpdataApp getInstance(){
        if(gsonGetUpdataApp==null){
            gsonGetUpdataApp =new GsonGetUpdataApp();
        }
        return gsonGetUpdataApp;
    }

    public UpdataAppBeen gsonGetUpdataApp(){
        /* 上传的服务器请求参数数组 */
        List<NameValuePair> params = new ArrayList<NameValuePair>(); // 存放请求的参数
        params.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
        params.add(new BasicNameValuePair("platform","2"));
        params.add(new BasicNameValuePair("version", Urls.version));
        String result ="";
        result = HttpClient.getDate(Urls.APPUPDATA_URL, params);//处理过的返回结果
        // This bean is returned unchanged when the reply is not a JSON object, so callers get an
        // empty bean rather than null.
        UpdataAppBeen updataAppBeen =new UpdataAppBeen();
        Gson gson =new Gson();
        //指定返回值类型
        Type type =new TypeToken<UpdataAppBeen>(){}.getType();
        try {
            // Parsing with JSONObject first makes a reply that is not an object fail with
            // JSONException. A Gson parse error is not caught here and reaches the caller.
            JSONObject jsonObject = new JSONObject(result);
            if(jsonObject!=null){
                String json = jsonObject.toString();
                updataAppBeen = gson.fromJson(json,type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return updataAppBeen;
    }

}
