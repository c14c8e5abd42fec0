/*
 * Each server call the app makes is wrapped as a method that posts form fields through
 * NetWorkRequest.httpPost and turns the JSON reply string into bean objects with Gson. The field
 * list starts with the shared secureCode from Urls in every method except the paged activity
 * overload of getSchoolList, which adds it after its paging and user fields. Replies are read in
 * one of three ways: parsed whole, checked for a text status of "Y" and then read from a named
 * array, or checked for a numeric status of 0 and then read from a data field. Only JSONException
 * is ever caught, and it is printed and turned into a null result, so a Gson parse error always
 * reaches the caller. Apart from the singleton, state outlives a call only in getSynopsisBean,
 * which writes or reads a cached reply through SharedPreference.
 */
package com.braviro.platform.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braviro.platform.been.CancelOrderBean;
import com.braviro.platform.been.CheckActivateCodeBean;
import com.braviro.platform.been.CinemaBean;
import com.braviro.platform.been.CityBean;
import com.braviro.platform.been.CouponAllListBean;
import com.braviro.platform.been.CouponDetailsBean;
import com.braviro.platform.been.CouponSellerBean;
import com.braviro.platform.been.DeleteAlterAddressBean;
import com.braviro.platform.been.ExchangeDetailsBean;
import com.braviro.platform.been.ExchangeFirstBean;
import com.braviro.platform.been.ExchangeFirstListBean;
import com.braviro.platform.been.ExchangeInfoBean;
import com.braviro.platform.been.ExchangeSubjectBean;
import com.braviro.platform.been.FilmFirstBean;
import com.braviro.platform.been.FilmRootBean;
import com.braviro.platform.been.FilmSearchBean;
import com.braviro.platform.been.GoodsDetailsBean;
import com.braviro.platform.been.HomeBean;
import com.braviro.platform.been.LogisticsBean;
import com.braviro.platform.been.LotteryCheckBean;
import com.braviro.platform.been.LotteryDummyBean;
import com.braviro.platform.been.LotteryInfoBean;
import com.braviro.platform.been.LotteryProducerBean;
import com.braviro.platform.been.LotteryScratchBean;
import com.braviro.platform.been.LotteryUserAddressInfoBeen;
import com.braviro.platform.been.LotteryWinnersInfoBean;
import com.braviro.platform.been.MovieCardYesBeen;
import com.braviro.platform.been.MovieCountLotteryBean;
import com.braviro.platform.been.MovieLifeBean;
import com.braviro.platform.been.MovieSynopsisBean;
import com.braviro.platform.been.MyCampaignBean;
import com.braviro.platform.been.NewShoppingFirstBean;
import com.braviro.platform.been.PraiseBean;
import com.braviro.platform.been.ProvinceBean;
import com.braviro.platform.been.RecenVingAddressBean;
import com.braviro.platform.been.SchoolBean;
import com.braviro.platform.been.StatusBean;
import com.braviro.platform.been.UrbanBean;
import com.braviro.platform.been.UrbanCityBean;
import com.braviro.platform.been.WheelInfoBean;
import com.braviro.platform.been.WinningInfoBean;
import com.braviro.platform.been.WonderfulBean;
import com.braviro.platform.urls.Urls;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公用服务类
 * 
 */
public class PublicService {

	/**
	 * The single instance handed out by getInstance. It stays null until the first call, and the
	 * methods below keep nothing between calls, so one shared object serves every caller.
	 */
	private static PublicService ps = null;
	String TAG = "PublicService";

	/**
	 * Private, so the only way to get an instance is through getInstance.
	 */
	private PublicService() {
		
	}

	/**
	 * Creates the instance on the first call, while the field is still null, and returns that same
	 * object on every later call.
	 */
	public static PublicService getInstance() {
		if (ps == null)
			ps = new PublicService();
		return ps;
	}

	
	/**
	 * Only secureCode is posted, and the screen size arguments are not added to the request. The
	 * whole reply is mapped to CancelOrderBean, the same reply type cancelOrder uses. Gson returns
	 * null for a null or empty reply string, so callers must allow for a null bean.
	 */
	public CancelOrderBean getImg(Context context,int screenWidth,int screenHeight){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
    	String response = NetWorkRequest.httpPost(Urls.WELCOME_IMAGE_URL, nameValuePairs);
    	Gson gson = new Gson();
    	Type type = new TypeToken<CancelOrderBean>(){}.getType();
		CancelOrderBean imageBean =gson.fromJson(response, type);
    	return imageBean;
	}
	/**
	 * Posts only secureCode to an address written inline instead of one taken from Urls. The reply
	 * must be a bare JSON array, which Gson maps straight to a list of ProvinceBean. A reply that
	 * is an object instead makes Gson throw, and nothing here catches it.
	 */
	public List<ProvinceBean> getProvinceList() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
    	String response = NetWorkRequest.httpPost("http://www.movieportal.example/WebService/queryAddPro.action", nameValuePairs);
    	Gson gson = new Gson();
    	Type type = new TypeToken<List<ProvinceBean>>(){}.getType();
		List<ProvinceBean> ProvinceList =gson.fromJson(response, type);
    	return ProvinceList;
	}
	
	/**
	 * Uses the same bare-array pattern as getProvinceList and also passes the caller's parentid
	 * through unchanged. If parentid is null it is still added as a pair with a null value.
	 */
	public List<CityBean> getCityList(String parentid) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("parentid", parentid));
    	String response = NetWorkRequest.httpPost("http://www.movieportal.example/WebService/queryAddcity.action", nameValuePairs);
    	Gson gson = new Gson();
    	Type type = new TypeToken<List<CityBean>>(){}.getType();
		List<CityBean> cityList =gson.fromJson(response, type);
    	return cityList;
	}
	
	
	/**
	 * The page number is sent as decimal text, so page 3 is posted as "3". The reply goes through
	 * the JSON-object check below before being mapped.
	 */
	public MyCampaignBean getMyCampaign(Context context, String user_id, int page){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
		nameValuePairs.add(new BasicNameValuePair("page", String.valueOf(page)));
    	String response = NetWorkRequest.httpPost(Urls.UINF_GETACTIVITYBYUSERID_URL, nameValuePairs);
    	MyCampaignBean myCampaign = null;
		try {
			// parsed only to make sure the response is a JSON object
			JSONObject result = new JSONObject(response);
			Gson gson = new Gson();
			Type type = new TypeToken<MyCampaignBean>(){}.getType();
			// Gson reads the whole reply rather than a sub-field, so MyCampaignBean must match the
			// top-level object, status fields included. If the check above throws, this line is
			// skipped and null is returned.
			myCampaign = gson.fromJson(response, type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return myCampaign;
		
	}
	
	/**
	 * size and count are sent as decimal text. As in getMyCampaign, the whole reply is mapped to
	 * NewShoppingFirstBean only after it parses as a JSON object, and the method returns null
	 * otherwise.
	 */
	public NewShoppingFirstBean getListv2(Context context, int size, int count) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("size", String.valueOf(size)));
		nameValuePairs.add(new BasicNameValuePair("count",String.valueOf(count)));
    	String response = NetWorkRequest.httpPost(Urls.LISTV2_URL, nameValuePairs);
    	NewShoppingFirstBean shoppingFirstBean = null;
		try {
			// parsed only to make sure the response is a JSON object
			JSONObject result = new JSONObject(response);
			Gson gson = new Gson();
			Type type = new TypeToken<NewShoppingFirstBean>(){}.getType();
			shoppingFirstBean = gson.fromJson(response, type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return shoppingFirstBean;
	}
	
	/**
	 * Unwraps a status/data envelope, so the bean is built from the data field alone and only when
	 * status is 0. Any other status returns null without reading data.
	 */
	public GoodsDetailsBean getProdv2(Context context, String prod_id) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("prod_id",prod_id));
    	String response = NetWorkRequest.httpPost(Urls.GETPRODV2_URL, nameValuePairs);
    	GoodsDetailsBean goodsDetailsBean = null;
		try {
			JSONObject result = new JSONObject(response);
			// getInt throws JSONException when status is missing or is not a number, for example
			// "Y", and the catch then returns null. The Android org.json library also accepts a
			// numeric string such as "0" here.
			int status = result.getInt("status");
			if (status == 0) {
				// When data holds a nested object, getString returns that object's JSON text,
				// which Gson then parses into GoodsDetailsBean. A missing data key throws and ends
				// in a null result.
				String data = result.getString("data");
				Gson gson = new Gson();
				Type type = new TypeToken<GoodsDetailsBean>(){}.getType();
				goodsDetailsBean = gson.fromJson(data, type);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return goodsDetailsBean;
	}
	
	/**
	 * Posts sign, user_id and activity_id and maps the whole reply to StatusBean without checking
	 * status first. The caller has to read the bean's fields to tell success from failure.
	 */
	public StatusBean getInfApply(String sign, String user_id, String activity_id) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("sign", sign));
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
		nameValuePairs.add(new BasicNameValuePair("activity_id", activity_id));
		String response = NetWorkRequest.httpPost(Urls.UINF_APPLY_URL, nameValuePairs);
		Gson gson = new Gson();
    	Type type = new TypeToken<StatusBean>(){}.getType();
		StatusBean statusBean = gson.fromJson(response, type);
		return statusBean;
	}
	
	/**
	 * order_id and prod_type are passed through unchanged. The whole reply becomes a
	 * CancelOrderBean with no status check.
	 */
	public CancelOrderBean cancelOrder(Context context,String order_id,String prod_type){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("order_id",order_id));
		nameValuePairs.add(new BasicNameValuePair("prod_type",prod_type));
		
    	String response = NetWorkRequest.httpPost(Urls.CANCELORDER_URL, nameValuePairs);
    	Gson gson = new Gson();
    	Type type = new TypeToken<CancelOrderBean>(){}.getType();
    	CancelOrderBean cancelOrderBean = gson.fromJson(response, type);
    	return cancelOrderBean;
	}
	
	/**
	 * Takes the same order_id and prod_type pair as cancelOrder but uses the envelope pattern of
	 * getProdv2. LogisticsBean is built from data only when status is 0, and the method returns
	 * null otherwise or on any JSONException.
	 */
	public LogisticsBean showLogistics(Context context,String order_id,String prod_type){		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("order_id",order_id));
		nameValuePairs.add(new BasicNameValuePair("prod_type",prod_type));
		
    	String response = NetWorkRequest.httpPost(Urls.GETORDEREXPRESSSTATUS_URL, nameValuePairs);
    	LogisticsBean logisticsBean = null;
		try {
			JSONObject result = new JSONObject(response);
			int status = result.getInt("status");
			if (status == 0) {
				String data = result.getString("data");
				Gson gson = new Gson();
				Type type = new TypeToken<LogisticsBean>(){}.getType();
				logisticsBean = gson.fromJson(data, type);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return logisticsBean;		
	}
	/**
	 * Posts the activation code to an address written inline and maps the whole reply to
	 * CheckActivateCodeBean. A reply that is not valid JSON throws from Gson rather than returning
	 * null.
	 */
	public CheckActivateCodeBean getCheckActivateCode(String activate_code) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("activate_code", activate_code));
    	String response = NetWorkRequest.httpPost("http://www.movieportal.example/WebService/checkActivateCode.action", nameValuePairs);
    	Gson gson = new Gson();
    	Type type = new TypeToken<CheckActivateCodeBean>(){}.getType();
		CheckActivateCodeBean CheckActivateBean =gson.fromJson(response, type);
    	return CheckActivateBean;
	}
	
	/**
	 * Returns the raw text of the reply's result field instead of a bean. It returns null when the
	 * reply is not a JSON object or has no result key. getString turns a non-string value into
	 * text, so a result of true comes back as "true".
	 */
	public String getRemind(Context context){
		String result = null;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		
		String response = NetWorkRequest.httpPost(Urls.GETORDERSENDREMINDER_URL, nameValuePairs);
		JSONObject jObject;
		try {
			jObject = new JSONObject(response);
			result = jObject.getString("result");
			   
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * service_typeint is sent as decimal text, so 2 is posted as "2". The whole reply becomes a
	 * StatusBean without any status check.
	 */
	public StatusBean getStatusBean(Context context,String user_id,String reason_desc,int service_typeint,String order_id){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
		nameValuePairs.add(new BasicNameValuePair("reason_desc", reason_desc));
		nameValuePairs.add(new BasicNameValuePair("service_typeint", String.valueOf(service_typeint)));
		nameValuePairs.add(new BasicNameValuePair("order_id", order_id));

		String response = NetWorkRequest.httpPost(Urls.APPLYRETURNGOOD_URL, nameValuePairs);
		Gson gson = new Gson();
    	Type type = new TypeToken<StatusBean>(){}.getType();
		StatusBean statusBean = gson.fromJson(response, type);
		return statusBean;
	}

	/**
	 * note_type is sent as decimal text and tel_no unchanged. The reply is read whole as a
	 * StatusBean, and the caller checks its fields.
	 */
	public StatusBean getCode(Context context,int note_type,String tel_no){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("note_type", String.valueOf(note_type)));
		nameValuePairs.add(new BasicNameValuePair("tel_no", tel_no));
		String response = NetWorkRequest.httpPost(Urls.SENDSMS_URL, nameValuePairs);
		Gson gson = new Gson();
    	Type type = new TypeToken<StatusBean>(){}.getType();
		StatusBean statusBean = gson.fromJson(response, type);
		return statusBean;
	}
	
	/**
	 * Returns only the status field as text. A reply of {"status":1} yields "1", and a reply
	 * without status or one that is not a JSON object yields null.
	 */
	public String getAnswerStatus(Context context,String film_id,String user_id,String answer_id){
		String status = null;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("film_id", film_id));
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
		nameValuePairs.add(new BasicNameValuePair("answer_id", answer_id));
		String response = NetWorkRequest.httpPost(Urls.GETANSWER_URL, nameValuePairs);
		JSONObject jObject;
		try {
			jObject = new JSONObject(response);
			status = jObject.getString("status");
			   
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
	
	/**
	 * film_id and user_id are posted as given. The whole reply maps to FilmRootBean with no
	 * envelope check.
	 */
	public FilmRootBean getFilmRootBean(Context context,String film_id,String user_id){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("film_id", film_id));
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
		String response = NetWorkRequest.httpPost(Urls.GETFILMROOT_URL, nameValuePairs);
		Gson gson = new Gson();
    	Type type = new TypeToken<FilmRootBean>(){}.getType();
		FilmRootBean filmRootBean = gson.fromJson(response, type);
		return filmRootBean;
	}
	
	/**
	 * Reads a list only when the text status is "Y", taking it from the city array.
	 * {"status":"Y","city":[]} gives an empty list, while {"status":"N"} gives null without
	 * touching city.
	 */
	public List<UrbanCityBean> getCollegesCityList() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		String response = NetWorkRequest.httpPost(Urls.INF_GETCITYBYU_URL, nameValuePairs); 
		List<UrbanCityBean> list = null;
		try {
			JSONObject result = new JSONObject(response);
			String status = result.getString("status");
			// The comparison is case-sensitive text. A numeric status of 0 read through getString
			// becomes "0" and fails this test, so the method returns null.
			if (status.equals("Y")) {
				// getJSONArray throws when city is absent or is not an array. That exception is
				// caught, so either case returns null rather than an empty list.
				JSONArray jsonArray = result.getJSONArray("city");
				if (jsonArray != null) {
					Gson gson = new Gson();
					Type type = new TypeToken<List<UrbanCityBean>>(){}.getType();
					list = gson.fromJson(jsonArray.toString(), type);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Posts city_id and reads the school list from the array under the key city, the same key the
	 * city-list methods use, mapping each element to SchoolBean.
	 */
	public List<SchoolBean> getSchoolList(String city_id) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("city_id",city_id));
		String response = NetWorkRequest.httpPost(Urls.INF_GETSCHOOL_URL, nameValuePairs); 
		List<SchoolBean> list = null;
		try {
			JSONObject result = new JSONObject(response);
			String status = result.getString("status");
			if (status.equals("Y")) {
				JSONArray jsonArray = result.getJSONArray("city");
				if (jsonArray != null) {
					Gson gson = new Gson();
					Type type = new TypeToken<List<SchoolBean>>(){}.getType();
					list = gson.fromJson(jsonArray.toString(), type);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * pageNow and pageSize go out as decimal text. When status is "Y", the activity array is
	 * mapped to WonderfulBean, and any other status yields null.
	 */
	public List<WonderfulBean> getWonderfulList(int pageNow, int pageSize, String user_id) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("pageNow", String.valueOf(pageNow)));
		nameValuePairs.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
		String response = NetWorkRequest.httpPost(Urls.INF_GETALLACTIVITY_URL, nameValuePairs); 
		List<WonderfulBean> list = null;
		try {
			JSONObject result = new JSONObject(response);
			String status = result.getString("status");
			if (status.equals("Y")) {
				JSONArray jsonArray = result.getJSONArray("activity");
				if (jsonArray != null) {
					Gson gson = new Gson();
					Type type = new TypeToken<List<WonderfulBean>>(){}.getType();
					list = gson.fromJson(jsonArray.toString(), type);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Shares its name with the one-argument getSchoolList and is told apart by its parameters. It
	 * queries activities, filtering by city or school according to type.
	 */
	public List<UrbanBean> getSchoolList(int type, String id, int pageSize, int pageNow, String user_id) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		nameValuePairs.add(new BasicNameValuePair("pageNow", String.valueOf(pageNow)));
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		// type picks which key carries id. With type 2 and id "5", city_id=5 is sent; with type 3
		// and id "12", school_id=12 is sent. Any other value, such as 1, adds neither key, so only
		// paging, user_id and secureCode are sent.
		switch (type) {
		case 2:
			nameValuePairs.add(new BasicNameValuePair("city_id",id));
			break;
		case 3:
			nameValuePairs.add(new BasicNameValuePair("school_id",id));
			break;
		default:
			break;
		}
		String response = NetWorkRequest.httpPost(Urls.INF_GETACTIVITYBYSCHOOLID_URL, nameValuePairs); 
		List<UrbanBean> list = null;
		try {
			JSONObject result = new JSONObject(response);
			String status = result.getString("status");
			if (status.equals("Y")) {
				JSONArray jsonArray = result.getJSONArray("activity");
				if (jsonArray != null) {
					Gson gson = new Gson();
					// Named type1 because the int parameter already takes the name type in this
					// scope.
					Type type1 = new TypeToken<List<UrbanBean>>(){}.getType();
					list = gson.fromJson(jsonArray.toString(), type1);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Always sends city_id, together with the paging fields and user_id, to a different endpoint
	 * from the overload above. The activity array is read into UrbanBean only when status is "Y".
	 */
	public List<UrbanBean> getUrbanBean(String city_id, int pageNow, int pageSize, String user_id) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("city_id",city_id));
		nameValuePairs.add(new BasicNameValuePair("pageNow", String.valueOf(pageNow)));
		nameValuePairs.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
		String response = NetWorkRequest.httpPost(Urls.INF_GETACTIVITYBYCITYID_URL, nameValuePairs); 
		List<UrbanBean> list = null;
		try {
			JSONObject result = new JSONObject(response);
			String status = result.getString("status");
			if (status.equals("Y")) {
				JSONArray jsonArray = result.getJSONArray("activity");
				if (jsonArray != null) {
					Gson gson = new Gson();
					Type type1 = new TypeToken<List<UrbanBean>>(){}.getType();
					list = gson.fromJson(jsonArray.toString(), type1);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Parses the reply exactly as getCollegesCityList does, a status of "Y" and then the city
	 * array, but posts to a different endpoint constant.
	 */
	public List<UrbanCityBean> getUrbanCityBean() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		String response = NetWorkRequest.httpPost(Urls.INF_GETCITY_URL, nameValuePairs); 
		List<UrbanCityBean> list = null;
		try {
			JSONObject result = new JSONObject(response);
			String status = result.getString("status");
			if (status.equals("Y")) {
				JSONArray jsonArray = result.getJSONArray("city");
				if (jsonArray != null) {
					Gson gson = new Gson();
					Type type = new TypeToken<List<UrbanCityBean>>(){}.getType();
					list = gson.fromJson(jsonArray.toString(), type);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * flag is always sent as the fixed text "2". Unlike the list methods, once status is "Y" Gson
	 * maps the entire reply to HomeBean instead of a single array.
	 */
	public HomeBean getHomeBean() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("flag", "2"));
		
    	String data = NetWorkRequest.httpPost(Urls.APPINDEX_URL, nameValuePairs);
    	HomeBean homeBean = null;
		try {
			JSONObject jObject = new JSONObject(data);
			String status = jObject.getString("status");
			if (status.equals("Y")) {
				Gson gson = new Gson();
				Type type = new TypeToken<HomeBean>(){}.getType();
				homeBean = gson.fromJson(data, type);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return homeBean;
	}
	
	/**
	 * start is forwarded as the caller's text. Films come from the films array only when status is
	 * "Y".
	 */
	public List<FilmFirstBean> getFilmFirstBean(String start) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("start", start));
		
    	String data = NetWorkRequest.httpPost(Urls.FINDFILM_URL, nameValuePairs);
    	List<FilmFirstBean> list = null;
		try {
			JSONObject jObject = new JSONObject(data);
			String status = jObject.getString("status");
			if (status.equals("Y")) {
				JSONArray jsonArray = jObject.getJSONArray("films");
				if (jsonArray != null) {
					Gson gson = new Gson();
					Type type = new TypeToken<List<FilmFirstBean>>(){}.getType();
					list = gson.fromJson(jsonArray.toString(), type);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * platform_id is always "android". The reply is expected to be a bare JSON array of
	 * PraiseBean, with no status check. The local Type is named type1 because the String parameter
	 * already uses type.
	 */
	public List<PraiseBean> getPraiseBean(String user_id, String praise_id, String type) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("platform_id", "android"));
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
		nameValuePairs.add(new BasicNameValuePair("praise_id", praise_id));
		nameValuePairs.add(new BasicNameValuePair("type", type));
		String response = NetWorkRequest.httpPost(Urls.SENDPRAISE_URL, nameValuePairs);
		Gson gson = new Gson();
    	Type type1 = new TypeToken<List<PraiseBean>>(){}.getType();
		List<PraiseBean> praiseList =gson.fromJson(response, type1);
		return praiseList;
	}
	
	
	/**
	 * Reads the group array for the given film_id into MovieLifeBean and returns null when status
	 * is not "Y" or the array is missing.
	 */
	public List<MovieLifeBean> getLifeList(Context context,String film_id){
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("film_id", film_id));
		String response = NetWorkRequest.httpPost(Urls.INFFILM_GETFILMPRODMSGBYID_URL, nameValuePairs); 
		
		List<MovieLifeBean> list = null;
		try {
			JSONObject result = new JSONObject(response);
			String status = result.getString("status");
			if (status.equals("Y")) {
				JSONArray jsonArray = result.getJSONArray("group");
				if (jsonArray != null) {
					Gson gson = new Gson();
					Type type = new TypeToken<List<MovieLifeBean>>(){}.getType();
					list = gson.fromJson(jsonArray.toString(), type);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * from decides the source. With 1 it fetches from the network and refreshes the cache; with
	 * any other value it reads the cached reply and sends no request. Either way the same Gson
	 * mapping to MovieSynopsisBean follows.
	 */
	public MovieSynopsisBean getSynopsisBean(Context context,String film_id,int from){
		String response;
		if(from==1){
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
			nameValuePairs.add(new BasicNameValuePair("film_id", film_id));
			response = NetWorkRequest.httpPost(Urls.INFFILM_GETFILMBYID_URL, nameValuePairs); 
			// Only a non-empty reply is cached, so a failed fetch leaves the previous copy in
			// place. Gson still parses the empty reply here, which gives a null bean.
			if (!TextUtils.isEmpty(response)) 
				SharedPreference.saveMovieDetailInfo(context, response);  
		}else{
			// This path shows only what an earlier call with from equal to 1 stored. For example,
			// a call with 2 returns the last fetched synopsis, not fresh data.
			response = SharedPreference.getMovieDetailInfo(context);
		}
		
		Gson gson = new Gson();
    	Type type1 = new TypeToken<MovieSynopsisBean>(){}.getType();
		MovieSynopsisBean synopSisBean =gson.fromJson(response, type1);

		return synopSisBean;
	}
	
	/**
	 * film_id and lottery_type are posted as text, and the whole reply maps to
	 * MovieCountLotteryBean.
	 */
	public MovieCountLotteryBean getCountLottery(Context context,String film_id,String lottery_type){
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("film_id",film_id));
		nameValuePairs.add(new BasicNameValuePair("lottery_type",lottery_type));
		String response = NetWorkRequest.httpPost(Urls.GETCOUNTLOTTERY_URL, nameValuePairs); 
		
		Gson gson = new Gson();
    	Type type1 = new TypeToken<MovieCountLotteryBean>(){}.getType();
		MovieCountLotteryBean movieDetailsLotteryBean =gson.fromJson(response, type1);

		return movieDetailsLotteryBean;
	}
	
	/**
	 * Takes seller entries from the sellers array when status is "Y", and returns null otherwise
	 * or on any JSON error.
	 */
	public List<CouponAllListBean> getCouponList(Context context) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		String response = NetWorkRequest.httpPost(Urls.COUPON_QUERYALLSELLER_URL, nameValuePairs); 
		List<CouponAllListBean> couponAllList = null;
		try {
			JSONObject result = new JSONObject(response);
			String status = result.getString("status");
			if (status.equals("Y")) {
				JSONArray jsonArray = result.getJSONArray("sellers");
				if (jsonArray != null) {
					Gson gson = new Gson();
					Type type = new TypeToken<List<CouponAllListBean>>(){}.getType();
					couponAllList = gson.fromJson(jsonArray.toString(), type);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return couponAllList;
	}
	
	/**
	 * Reads a data array under a text status of "Y". The exchange methods further down also use
	 * data but test a numeric status of 0 instead.
	 */
	public List<LotteryProducerBean> LotteryProducerList(Context context) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		String response = NetWorkRequest.httpPost(Urls.GETAPPBFLLOTTERY_URL, nameValuePairs); 
		List<LotteryProducerBean> LotteryProducerList = null;
		try {
			JSONObject result = new JSONObject(response);
			String status = result.getString("status");
			if (status.equals("Y")) {
				JSONArray jsonArray = result.getJSONArray("data");
				if (jsonArray != null) {
					Gson gson = new Gson();
					Type type = new TypeToken<List<LotteryProducerBean>>(){}.getType();
					LotteryProducerList = gson.fromJson(jsonArray.toString(), type);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return LotteryProducerList;
	}
	
	/**
	 * Uses the same status "Y" and data array pattern as LotteryProducerList, mapping each element
	 * to WinningInfoBean.
	 */
	public List<WinningInfoBean> getWinningInfo(Context context) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		String response = NetWorkRequest.httpPost(Urls.GETLOTTERY20_URL, nameValuePairs); 
		List<WinningInfoBean> WinningInfoList = null;
		try {
			JSONObject result = new JSONObject(response);
			String status = result.getString("status");
			if (status.equals("Y")) {
				JSONArray jsonArray = result.getJSONArray("data");
				if (jsonArray != null) {
					Gson gson = new Gson();
					Type type = new TypeToken<List<WinningInfoBean>>(){}.getType();
					WinningInfoList = gson.fromJson(jsonArray.toString(), type);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return WinningInfoList;
	}

	/**
	 * lottery_id is posted, and the whole reply maps to WheelInfoBean without a status check.
	 */
	public WheelInfoBean getWheelInfoBean(Context context,String lottery_id){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("lottery_id", lottery_id));
		
		String response = NetWorkRequest.httpPost(Urls.GETAPPBFLDAPPHOTOURL_URL, nameValuePairs); 
		
		Gson gson = new Gson();
    	Type type1 = new TypeToken<WheelInfoBean>(){}.getType();
		WheelInfoBean wheelInfoBean =gson.fromJson(response, type1);
		
		return wheelInfoBean;
	}
	
	/**
	 * Like getWheelInfoBean but with no Context parameter and a different endpoint, mapping the
	 * whole reply to LotteryScratchBean.
	 */
	public LotteryScratchBean getScratchBean(String lottery_id){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("lottery_id", lottery_id));
		
		String response = NetWorkRequest.httpPost(Urls.GETAPPBFLGGLPHOTOURL_URL, nameValuePairs); 
		
		Gson gson = new Gson();
    	Type type1 = new TypeToken<LotteryScratchBean>(){}.getType();
		LotteryScratchBean lotteryScratchBean =gson.fromJson(response, type1);
		
		return lotteryScratchBean;
	}
	
	/**
	 * user_id is posted, and the full reply becomes a LotteryDummyBean.
	 */
	public LotteryDummyBean getLotteryDummyBean(Context context,String user_id){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
		
		String response = NetWorkRequest.httpPost(Urls.GETAPPUSEDUMMY_URL, nameValuePairs); 
		
		Gson gson = new Gson();
    	Type type1 = new TypeToken<LotteryDummyBean>(){}.getType();
		LotteryDummyBean lotteryDummyBean =gson.fromJson(response, type1);
		
		return lotteryDummyBean;
	}
	
	/**
	 * seller_id is an int sent as decimal text, so 42 is posted as "42". Coupons come from the
	 * coupons array when status is "Y".
	 */
	public List<CouponSellerBean> getCouponSellerList(Context context, int seller_id) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("seller_id",String.valueOf(seller_id)));
		String response = NetWorkRequest.httpPost(Urls.COUPON_SELLER_URL, nameValuePairs); 
		List<CouponSellerBean> CouponSellerList = null;
		try {
			JSONObject result = new JSONObject(response);
			String status = result.getString("status");
			if (status.equals("Y")) {
				JSONArray jsonArray = result.getJSONArray("coupons");
				if (jsonArray != null) {
					Gson gson = new Gson();
					Type type = new TypeToken<List<CouponSellerBean>>(){}.getType();
					CouponSellerList = gson.fromJson(jsonArray.toString(), type);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return CouponSellerList;
	}
	
	/**
	 * coupon_id is posted, and the whole reply maps to CouponDetailsBean with no envelope check.
	 */
	public CouponDetailsBean getCouponDetailsBean(Context context, String coupon_id) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("coupon_id",coupon_id));
		String response = NetWorkRequest.httpPost(Urls.COUPON_QUERYCOUPON_URL, nameValuePairs); 
		
		Gson gson = new Gson();
    	Type type1 = new TypeToken<CouponDetailsBean>(){}.getType();
		CouponDetailsBean couponDetailsBean =gson.fromJson(response, type1);
		
		return couponDetailsBean;
	}
	
	/**
	 * Uses the numeric envelope: a status of 0 followed by a data array. A text status such as "Y"
	 * makes getInt throw, and the method then returns null.
	 */
	public List<ExchangeFirstBean> getExchangeFirst(Context context) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		String response = NetWorkRequest.httpPost(Urls.INDEX_URL, nameValuePairs); 
		List<ExchangeFirstBean> exchangeFirstList = null;
		try {
			JSONObject result = new JSONObject(response);
			int status = result.getInt("status");
			if (status == 0) {
				JSONArray jsonArray = result.getJSONArray("data");
				if (jsonArray != null) {
					Gson gson = new Gson();
					Type type = new TypeToken<List<ExchangeFirstBean>>(){}.getType();
					exchangeFirstList = gson.fromJson(jsonArray.toString(), type);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return exchangeFirstList;
	}
	
	/**
	 * size arrives already as text, while count is an int turned into decimal text. The list comes
	 * from the data array when status is 0.
	 */
	public List<ExchangeFirstListBean> getExchangeFirstList(Context context,String size,int count) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("size", size));
		nameValuePairs.add(new BasicNameValuePair("count",String.valueOf(count)));
		
		String response = NetWorkRequest.httpPost(Urls.LIST_URL, nameValuePairs); 
		List<ExchangeFirstListBean> exchangeFirstListBean = null;
		try {
			JSONObject result = new JSONObject(response);
			int status = result.getInt("status");
			if (status == 0) {
				JSONArray jsonArray = result.getJSONArray("data");
				if (jsonArray != null) {
					Gson gson = new Gson();
					Type type = new TypeToken<List<ExchangeFirstListBean>>(){}.getType();
					exchangeFirstListBean = gson.fromJson(jsonArray.toString(), type);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return exchangeFirstListBean;
	}
	
	/**
	 * prod_id is posted, and data is read as a single object into ExchangeDetailsBean only when
	 * status is 0.
	 */
	public ExchangeDetailsBean getExchangeDetailsBean(Context context, String prod_id) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("prod_id",prod_id));
		
		String response = NetWorkRequest.httpPost(Urls.GET_URL, nameValuePairs); 
		ExchangeDetailsBean exchangeDetailsBean = null;
		try {
			JSONObject result = new JSONObject(response);
			int status = result.getInt("status");
			if (status == 0) {
				String data = result.getString("data");
				Gson gson = new Gson();
				Type type = new TypeToken<ExchangeDetailsBean>(){}.getType();
				exchangeDetailsBean = gson.fromJson(data, type);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return exchangeDetailsBean;
	}
	
	/**
	 * Posts to the same endpoint as getExchangeFirstList but sends group_id instead of size and
	 * count, and reads data as one object. If data comes back as an array, Gson throws, and the
	 * exception is not caught here.
	 */
	public ExchangeSubjectBean getExchangeSubject(Context context, int group_id) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("group_id", String.valueOf(group_id)));
		
		String response = NetWorkRequest.httpPost(Urls.LIST_URL, nameValuePairs); 
		ExchangeSubjectBean exchangeSubjectBean = null;
		try {
			JSONObject result = new JSONObject(response);
			int status = result.getInt("status");
			if (status == 0) {
				String data = result.getString("data");
				Gson gson = new Gson();
				Type type = new TypeToken<ExchangeSubjectBean>(){}.getType();
				exchangeSubjectBean = gson.fromJson(data, type);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return exchangeSubjectBean;
	}

	/**
	 * num and sku_size_id are sent as the caller's text. The whole reply maps to ExchangeInfoBean
	 * with no status check.
	 */
	public ExchangeInfoBean getExchangeInfoBean(Context context, String user_id,String num,String sku_size_id) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
		nameValuePairs.add(new BasicNameValuePair("num", num));
		nameValuePairs.add(new BasicNameValuePair("sku_size_id", sku_size_id));
		
    	String response = NetWorkRequest.httpPost(Urls.GETORDERCONFIRMEXCHANGEORDER_URL, nameValuePairs);
    	Gson gson = new Gson();
    	Type type = new TypeToken<ExchangeInfoBean>(){}.getType();
    	ExchangeInfoBean exchangeInfoBean = gson.fromJson(response, type);
    	return exchangeInfoBean;
	}
	
	/**
	 * num is always "1", so each call asks for one unit. The address_seq_id and sku_size_id choose
	 * the delivery address and item. The reply is read as a StatusBean.
	 */
	public StatusBean getExechangeInfoBean(Context context, String user_id, String address_seq_id,String sku_size_id) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
		nameValuePairs.add(new BasicNameValuePair("num", "1"));
		nameValuePairs.add(new BasicNameValuePair("address_seq_id", address_seq_id));
		nameValuePairs.add(new BasicNameValuePair("sku_size_id", sku_size_id));
		
    	String response = NetWorkRequest.httpPost(Urls.GETORDERPLACEEXCHANGEORDER_URL, nameValuePairs);
    	Gson gson = new Gson();
    	Type type = new TypeToken<StatusBean>(){}.getType();
    	StatusBean statusBean = gson.fromJson(response, type);
    	return statusBean;
	}
	
	/**
	 * Posts user_id, address_seq_id and prod_type to the lottery order endpoint and maps the reply
	 * to StatusBean.
	 */
	public StatusBean getLotteryOrderBean(Context context, String user_id, String address_seq_id,String prod_type) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
		nameValuePairs.add(new BasicNameValuePair("address_seq_id", address_seq_id));
		nameValuePairs.add(new BasicNameValuePair("prod_type", prod_type));
		
    	String response = NetWorkRequest.httpPost(Urls.GETORDERPLACELOTTERYORDER_URL, nameValuePairs);
    	Gson gson = new Gson();
    	Type type = new TypeToken<StatusBean>(){}.getType();
    	StatusBean lotteryOrderBean = gson.fromJson(response, type);
    	return lotteryOrderBean;
	}
	
	/**
	 * Sends the same fields to the same endpoint as getLotteryOrderBean, with cinema_id and
	 * film_id added.
	 */
	public StatusBean getLotteryOrderBeanFromCinema(Context context, String user_id, String address_seq_id,String prod_type,String cinema_id,String film_id) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
		nameValuePairs.add(new BasicNameValuePair("address_seq_id", address_seq_id));
		nameValuePairs.add(new BasicNameValuePair("prod_type", prod_type));
		nameValuePairs.add(new BasicNameValuePair("cinema_id", cinema_id));
		nameValuePairs.add(new BasicNameValuePair("film_id", film_id));
		
    	String response = NetWorkRequest.httpPost(Urls.GETORDERPLACELOTTERYORDER_URL, nameValuePairs);
    	Gson gson = new Gson();
    	Type type = new TypeToken<StatusBean>(){}.getType();
    	StatusBean lotteryOrderBean = gson.fromJson(response, type);
    	return lotteryOrderBean;
	}

	/**
	 * user_id is posted, and the whole reply becomes a LotteryUserAddressInfoBeen.
	 */
	public LotteryUserAddressInfoBeen getLotteryUserAddressInfoBeen(Context context, String user_id) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
		
    	String response = NetWorkRequest.httpPost(Urls.GETUSERADDRESSINFO_URL, nameValuePairs);
    	Gson gson = new Gson();
    	Type type = new TypeToken<LotteryUserAddressInfoBeen>(){}.getType();
    	LotteryUserAddressInfoBeen userAddressInfoBeen = gson.fromJson(response, type);
    	return userAddressInfoBeen;
	}
	
	/**
	 * Sends update_flag "3" with only seq_id. alterAddress sends "1" and getRecenvingAddressBean
	 * lets the caller choose the flag, and all three post to the same endpoint.
	 */
	public DeleteAlterAddressBean deleteAddress(Context context,String seq_id){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("update_flag", "3"));
		nameValuePairs.add(new BasicNameValuePair("seq_id", seq_id));
		String response = NetWorkRequest.httpPost(Urls.CREATEORUPDATEUSERADDRESS_URL, nameValuePairs);
		Gson gson = new Gson();
    	Type type = new TypeToken<DeleteAlterAddressBean>(){}.getType();
		DeleteAlterAddressBean deleteAlterAddressBean = gson.fromJson(response, type);
		return deleteAlterAddressBean;
	}
	
	/**
	 * Sends update_flag "1" together with seq_id and the full address fields, each passed through
	 * as text. The reply is read as a DeleteAlterAddressBean.
	 */
	public DeleteAlterAddressBean alterAddress(Context context,String seq_id,String user_id,String province_id,String city_id,String area_id,String consignee,String tel,String address,String default_address){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();	
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("update_flag","1"));
		nameValuePairs.add(new BasicNameValuePair("seq_id",seq_id));
		nameValuePairs.add(new BasicNameValuePair("user_id",user_id));
		nameValuePairs.add(new BasicNameValuePair("province_id",province_id));
		nameValuePairs.add(new BasicNameValuePair("city_id",city_id));
		nameValuePairs.add(new BasicNameValuePair("area_id",area_id));
		nameValuePairs.add(new BasicNameValuePair("consignee",consignee));
		nameValuePairs.add(new BasicNameValuePair("tel",tel));
		nameValuePairs.add(new BasicNameValuePair("address",address));
		nameValuePairs.add(new BasicNameValuePair("default_address",default_address));
		
		String response = NetWorkRequest.httpPost(Urls.CREATEORUPDATEUSERADDRESS_URL, nameValuePairs);
		Gson gson = new Gson();
    	Type type = new TypeToken<DeleteAlterAddressBean>(){}.getType();
		DeleteAlterAddressBean deleteAlterAddressBean = gson.fromJson(response, type);
		return deleteAlterAddressBean;
	}
	
	/**
	 * Posts the four lottery identifiers as text and maps the whole reply to LotteryInfoBean.
	 */
	public LotteryInfoBean getLotteryInfoBean(Context context,String user_id,String film_lottery_id,String film_lottery,String lottery_type){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();	
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("user_id",user_id));
		nameValuePairs.add(new BasicNameValuePair("film_lottery_id",film_lottery_id));
		nameValuePairs.add(new BasicNameValuePair("film_lottery",film_lottery));
		nameValuePairs.add(new BasicNameValuePair("lottery_type",lottery_type));
		
		String response = NetWorkRequest.httpPost(Urls.GETLOTTERYINFO_URL, nameValuePairs);
		Gson gson = new Gson();
    	Type type = new TypeToken<LotteryInfoBean>(){}.getType();
		LotteryInfoBean lotteryInfoBean = gson.fromJson(response, type);		
		return lotteryInfoBean;
	}
	
	/**
	 * Takes film_id where getLotteryInfoBean takes film_lottery_id, and posts to a different
	 * endpoint, mapping the reply to LotteryCheckBean.
	 */
	public LotteryCheckBean getLotteryCheckBean(Context context,String user_id,String film_id,String film_lottery,String lottery_type){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();	
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("user_id",user_id));
		nameValuePairs.add(new BasicNameValuePair("film_id",film_id));
		nameValuePairs.add(new BasicNameValuePair("film_lottery",film_lottery));
		nameValuePairs.add(new BasicNameValuePair("lottery_type",lottery_type));
		
		String response = NetWorkRequest.httpPost(Urls.GETCHECKGH_URL, nameValuePairs);
		Gson gson = new Gson();
    	Type type = new TypeToken<LotteryCheckBean>(){}.getType();
		LotteryCheckBean lotteryCheckBean = gson.fromJson(response, type);		
		return lotteryCheckBean;
	}
	
	/**
	 * Posts film_id, cinema_id and user_id and maps the whole reply to LotteryWinnersInfoBean.
	 */
	public LotteryWinnersInfoBean getLotteryWinnersInfoBean(Context context,String film_id,String cinema_id,String user_id){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();	
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("film_id",film_id));
		nameValuePairs.add(new BasicNameValuePair("cinema_id",cinema_id));
		nameValuePairs.add(new BasicNameValuePair("user_id",user_id));		
		String response = NetWorkRequest.httpPost(Urls.GETWINNERSINFO_URL, nameValuePairs);
		Gson gson = new Gson();
    	Type type = new TypeToken<LotteryWinnersInfoBean>(){}.getType();
		LotteryWinnersInfoBean lotteryWinnersInfoBean = gson.fromJson(response, type);		
		return lotteryWinnersInfoBean;
	}
	
	/**
	 * Posts to the same address endpoint as alterAddress, but the caller supplies update_flag and
	 * no seq_id is sent. The reply is mapped to RecenVingAddressBean rather than
	 * DeleteAlterAddressBean.
	 */
	public RecenVingAddressBean getRecenvingAddressBean(Context context,String update_flag,String user_id,String province_id,String city_id,String area_id,String address,String consignee,String tel,String default_address){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("update_flag",update_flag));
		nameValuePairs.add(new BasicNameValuePair("user_id",user_id));
		nameValuePairs.add(new BasicNameValuePair("province_id",province_id));
		nameValuePairs.add(new BasicNameValuePair("city_id",city_id));
		nameValuePairs.add(new BasicNameValuePair("area_id",area_id));
		nameValuePairs.add(new BasicNameValuePair("address",address));
		nameValuePairs.add(new BasicNameValuePair("consignee",consignee));
		nameValuePairs.add(new BasicNameValuePair("tel",tel));
		nameValuePairs.add(new BasicNameValuePair("default_address",default_address));
		
		String response = NetWorkRequest.httpPost(Urls.CREATEORUPDATEUSERADDRESS_URL, nameValuePairs);
		Gson gson = new Gson();
    	Type type = new TypeToken<RecenVingAddressBean>(){}.getType();
		RecenVingAddressBean recenVingAddress =gson.fromJson(response, type);
		
		return recenVingAddress;
		
	}
	
	/**
	 * Posts film_name and start and, like getFilmFirstBean, reads the films array when status is
	 * "Y", here mapping to FilmSearchBean.
	 */
	public List<FilmSearchBean> getFilmList(Context context,String film_name,String start){
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("film_name",film_name));
		nameValuePairs.add(new BasicNameValuePair("start",start));
		
		String response = NetWorkRequest.httpPost(Urls.GETALLFILMLIST_URL, nameValuePairs); 
		List<FilmSearchBean> list = null;
		try {
			JSONObject result = new JSONObject(response);
			String status = result.getString("status");
			if (status.equals("Y")) {
				JSONArray jsonArray = result.getJSONArray("films");
				if (jsonArray != null) {
					Gson gson = new Gson();
					Type type = new TypeToken<List<FilmSearchBean>>(){}.getType();
					list = gson.fromJson(jsonArray.toString(), type);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;		
	}

	/**
	 * The reply must be a bare JSON array of CinemaBean, with no status wrapper. A wrapped object
	 * makes Gson throw, and nothing here catches it.
	 */
	public List<CinemaBean> getCinemaList(Context context,String city_id){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("city_id",city_id));
		
		String response = NetWorkRequest.httpPost(Urls.FINDALLCINAME_URL, nameValuePairs);
		Gson gson = new Gson();
    	Type type = new TypeToken<List<CinemaBean>>(){}.getType();
		List<CinemaBean> list =gson.fromJson(response, type);
		return list;
		
	}

	/**
	 * The local Type is named type2 because the String parameter already uses type. The reply is
	 * read as a StatusBean.
	 */
	public StatusBean updateOrderType(Context context,String order_id,String type){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("order_id",order_id));
		nameValuePairs.add(new BasicNameValuePair("type",type));
		
		String response = NetWorkRequest.httpPost(Urls.updateOrderType_url, nameValuePairs);
		Gson gson = new Gson();
    	Type type2 = new TypeToken<StatusBean>(){}.getType();
		StatusBean statusBean = gson.fromJson(response, type2);
		return statusBean;
	}
	
	/**
	 * Posts user_id and order_id and maps the whole reply to MovieCardYesBeen, with no status
	 * check.
	 */
	public MovieCardYesBeen myMovieCard_receiveMovieCard(Context context,String user_id,String order_id){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
		nameValuePairs.add(new BasicNameValuePair("user_id",user_id));
		nameValuePairs.add(new BasicNameValuePair("order_id",order_id));
		
		String response = NetWorkRequest.httpPost(Urls.myMovieCard_receiveMovieCard_url, nameValuePairs);
		Gson gson = new Gson();
    	Type type = new TypeToken<MovieCardYesBeen>(){}.getType();
		MovieCardYesBeen cardYesBeen =gson.fromJson(response, type);
		return cardYesBeen;
		
	}
}
