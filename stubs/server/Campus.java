/*
 * Stand-in web service, campus actions: campus activities ("campaigns", flag "school" for the
 * colleges' league, in a school of "schools", or "tong" for the city hall, in one of "cities")
 * with their photos, who applied ("applicants"), and each user's achievements: films
 * ("user_films"), prizes and exchanges (the user's lottery and exchange rows in "orders").
 */
package server;

import static server.StandInServer.text;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Campus {

	private static final int MY_PAGE = 5;

	private final StandInServer server;

	Campus(StandInServer server) {
		this.server = server;
		server.on("inf_getCityByU", form -> cities("school"));
		server.on("inf_getCity", form -> cities("tong"));
		server.on("inf_getSchool", this::schools);
		server.on("inf_getActivityById", form -> activities(form, "school"));
		server.on("inf_getActivityByCityId", form -> activities(form, "tong"));
		server.on("inf_getAllActivity", form -> activities(form, null));
		server.on("uInf_apply", this::apply);
		server.on("uInf_getActivityByUserId", this::myActivities);
		server.on("findMyFilm", this::myFilms);
		server.on("findMyAward", form -> myOrders(form, "lottery", "aw_status", "awardList"));
		server.on("findMyExchange", form -> myOrders(form, "exchange", "ex_status", "changeList"));
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** The city of a campaign: its own, or its school's. */
	private String cityOf(JsonObject campaign) {
		JsonObject school = server.find("schools", "school_id", text(campaign, "school_id", ""));
		return school == null ? text(campaign, "city_id", "") : text(school, "city_id", "");
	}

	/** The cities that have campaigns of the flag. */
	private JsonObject cities(String flag) {
		JsonArray found = new JsonArray();
		for (JsonElement row : server.table("cities")) {
			String id = text(row.getAsJsonObject(), "city_id", "");
			for (JsonElement c : server.table("campaigns")) {
				if (flag.equals(text(c.getAsJsonObject(), "flag", "")) && id.equals(cityOf(c.getAsJsonObject()))) {
					found.add(row);
					break;
				}
			}
		}
		JsonObject reply = StandInServer.status(true, "");
		reply.add("city", found);
		return reply;
	}

	private JsonObject schools(Map<String, String> form) {
		JsonArray found = new JsonArray();
		for (JsonElement row : server.table("schools")) {
			if (text(row.getAsJsonObject(), "city_id", "").equals(form.get("city_id"))) {
				found.add(row);
			}
		}
		JsonObject reply = StandInServer.status(true, "");
		reply.add("city", found);
		return reply;
	}

	/** The user's application to a campaign, or null. */
	private JsonObject application(String userId, String activityId) {
		for (JsonElement row : server.table("applicants")) {
			JsonObject a = row.getAsJsonObject();
			if (text(a, "user_id", "").equals(userId) && text(a, "activity_id", "").equals(activityId)) {
				return a;
			}
		}
		return null;
	}

	/**
	 * Page pageNow (from 1) of pageSize campaigns of the flag (null: all), by city_id or school_id
	 * when posted, each with the user's apply_status ("0" not applied) and its photos.
	 */
	private JsonObject activities(Map<String, String> form, String flag) {
		String city = form.get("city_id");
		String school = form.get("school_id");
		JsonArray found = new JsonArray();
		for (JsonElement row : server.table("campaigns")) {
			JsonObject c = row.getAsJsonObject();
			if ((flag == null || flag.equals(text(c, "flag", "")))
					&& (empty(city) || city.equals(cityOf(c)))
					&& (empty(school) || school.equals(text(c, "school_id", "")))) {
				JsonObject item = c.deepCopy();
				JsonObject applied = application(form.get("user_id"), text(c, "activity_id", ""));
				item.addProperty("apply_status", applied == null ? "0" : text(applied, "apply_status", ""));
				JsonArray photos = new JsonArray();
				for (JsonElement p : server.table("campaign_photos")) {
					if (text(p.getAsJsonObject(), "activity_id", "").equals(text(c, "activity_id", ""))) {
						photos.add(p);
					}
				}
				item.add("photo", photos);
				found.add(item);
			}
		}
		int size = Integer.parseInt(form.get("pageSize"));
		JsonObject reply = StandInServer.status(true, "");
		reply.add("activity", Catalog.page(found, (Integer.parseInt(form.get("pageNow")) - 1) * size, size));
		return reply;
	}

	/** An open campaign takes each user once; the application waits for review ("3"). */
	private JsonObject apply(Map<String, String> form) {
		JsonObject c = server.find("campaigns", "activity_id", form.get("activity_id"));
		if (c == null || !"Y".equals(text(c, "is_apply", "")) || !"N".equals(text(c, "isDated", ""))) {
			return StandInServer.status(false, "该活动不在报名时间内");
		}
		if (application(form.get("user_id"), text(c, "activity_id", "")) != null) {
			return StandInServer.status(false, "您已报名该活动");
		}
		JsonObject a = new JsonObject();
		a.addProperty("activity_id", text(c, "activity_id", ""));
		a.addProperty("user_id", form.get("user_id"));
		a.addProperty("apply_status", "3");
		server.table("applicants").add(a);
		return StandInServer.status(true, "报名成功");
	}

	/** Page page (from 1) of the campaigns the user applied for, and the page count. */
	private JsonObject myActivities(Map<String, String> form) {
		JsonArray found = new JsonArray();
		for (JsonElement row : server.table("applicants")) {
			JsonObject a = row.getAsJsonObject();
			JsonObject c = server.find("campaigns", "activity_id", text(a, "activity_id", ""));
			if (text(a, "user_id", "").equals(form.get("user_id")) && c != null) {
				JsonObject item = new JsonObject();
				item.add("photo_url", c.get("index_photo_url"));
				for (String key : new String[] { "start_date", "end_date", "activity_place", "active_title" }) {
					item.add(key, c.get(key));
				}
				item.add("apply_status", a.get("apply_status"));
				found.add(item);
			}
		}
		JsonObject reply = new JsonObject();
		reply.add("activity", Catalog.page(found, (Integer.parseInt(form.get("page")) - 1) * MY_PAGE, MY_PAGE));
		reply.addProperty("pageNum", (found.size() + MY_PAGE - 1) / MY_PAGE);
		return reply;
	}

	private JsonObject myFilms(Map<String, String> form) {
		JsonArray found = new JsonArray();
		for (JsonElement row : server.table("user_films")) {
			JsonObject f = row.getAsJsonObject();
			JsonObject film = server.find("films", "film_id", text(f, "film_id", ""));
			if (text(f, "user_id", "").equals(form.get("user_id")) && film != null) {
				JsonObject item = new JsonObject();
				item.add("create_date", f.get("create_date"));
				item.add("photo_url", film.get("photo_url"));
				item.add("film_name", film.get("film_name"));
				found.add(item);
			}
		}
		// The films' screen reads status, their parser f_status: both say whether there are films.
		JsonObject reply = StandInServer.status(found.size() > 0, found.size() > 0 ? "" : "暂无影片");
		reply.addProperty("f_status", found.size() > 0 ? "Y" : "N");
		reply.add("filmList", found);
		return reply;
	}

	/** The user's prizes (lottery orders) or exchanges (exchange orders), as their lists read. */
	private JsonObject myOrders(Map<String, String> form, String kind, String statusKey, String listKey) {
		JsonArray found = new JsonArray();
		for (JsonElement row : server.table("orders")) {
			JsonObject o = row.getAsJsonObject();
			if (text(o, "user_id", "").equals(form.get("user_id")) && kind.equals(text(o, "kind", ""))) {
				JsonObject item = new JsonObject();
				if ("lottery".equals(kind)) {
					item.add("create_date", o.get("order_date"));
					item.addProperty("prod_url", "http://mall.cinemaclub.example/images/" + text(o, "photo_url", ""));
					item.add("prod_name", o.get("prod_name"));
				} else {
					item.add("pay_date", o.get("order_date"));
					item.add("photo_url", o.get("photo_url"));
					item.add("pay_amt", o.get("pay_amt"));
				}
				found.add(item);
			}
		}
		JsonObject reply = StandInServer.status(true, "");
		reply.addProperty(statusKey, found.size() > 0 ? "Y" : "N");
		reply.add(listKey, found);
		return reply;
	}
}
