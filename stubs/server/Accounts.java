/*
 * Stand-in web service, account actions: SMS codes (the last code sent to each phone is kept
 * in the "sms" table), register, log in, the user's profile and its edits (portrait, label,
 * province, city, school by activation code), passwords, the QR identify code and system news.
 */
package server;

import static server.StandInServer.text;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Accounts {

	/** Profile fields copied from the user's row as they are; counts default to "0". */
	private static final String[] FIELDS = { "user_id", "user_login_id", "user_name", "nickname",
			"sex", "birthday", "user_tel", "user_address", "school_id", "portrait_id", "label_id",
			"level_photo_url" };
	private static final String[] COUNTS = { "hp", "gp", "jp", "lp" };

	private final StandInServer server;
	private final Random random = new Random();

	Accounts(StandInServer server) {
		this.server = server;
		server.on("sendAppMessage", this::sendCode);
		server.on("getInsertUser", this::register);
		server.on("getLoginUser", this::logIn);
		server.on("showUser", this::showUser);
		server.on("getquerypass", this::findPassword);
		server.on("updatePassword", this::changePassword);
		server.on("getupdateUser", this::updateUser);
		server.on("queryAddPro", form -> server.table("provinces"));
		server.on("queryAddcity", this::cities);
		server.on("checkActivateCode", this::checkActivateCode);
		server.on("findHeadPhoto", form -> photosByFilm("portraits"));
		server.on("findLablePhoto", form -> photosByFilm("labels"));
		server.on("updatePortrait", form -> choose(form, "portraits", "portrait_id", "头像"));
		server.on("updateLable", form -> choose(form, "labels", "label_id", "称号"));
		server.on("identify_refresh", this::refreshIdentify);
		server.on("getSysNewsList", this::sysNews);
	}

	/** Keeps a new six-digit code for the phone and prints it, as the phone would show it. */
	private JsonObject sendCode(Map<String, String> form) {
		String tel = form.get("tel_no");
		if (tel == null || !tel.matches("1\\d{10}")) {
			return StandInServer.status(false, "手机号格式不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		JsonObject sms = server.find("sms", "tel_no", tel);
		if (sms == null) {
			sms = new JsonObject();
			sms.addProperty("tel_no", tel);
			server.table("sms").add(sms);
		}
		sms.addProperty("code", code);
		// Only writes the code to standard output; no text message goes to the phone.
		System.out.println("[stand-in SMS] " + tel + ": " + code);
		return StandInServer.status(true, "验证码已发送");
	}

	/** The SMS row of the phone when its code is the one given, or null. */
	private JsonObject sentCode(String tel, String code) {
		JsonObject sms = server.find("sms", "tel_no", tel);
		return sms != null && sms.get("code").getAsString().equals(code) ? sms : null;
	}

	private JsonObject register(Map<String, String> form) {
		String tel = form.get("user_login_id");
		JsonObject sms = sentCode(tel, form.get("note_info"));
		if (sms == null) {
			return StandInServer.status(false, "验证码错误");
		}
		if (server.find("users", "user_login_id", tel) != null) {
			return StandInServer.status(false, "该手机号已注册");
		}
		server.table("sms").remove(sms);
		JsonObject user = new JsonObject();
		user.addProperty("user_id", String.valueOf(server.table("users").size() + 1));
		user.addProperty("user_login_id", tel);
		user.addProperty("user_pass", form.get("user_pass"));
		user.addProperty("register_type", form.get("register_type"));
		server.table("users").add(user);
		return StandInServer.status(true, "注册成功");
	}

	/** The user's profile under the keys of both the login and the show-user replies. */
	private JsonObject profile(JsonObject user) {
		JsonObject reply = StandInServer.status(true, "");
		for (String field : FIELDS) {
			reply.addProperty(field, text(user, field, ""));
		}
		for (String field : COUNTS) {
			reply.addProperty(field, text(user, field, "0"));
		}
		JsonObject province = server.find("provinces", "province_ID", text(user, "province_id", ""));
		JsonObject city = server.find("cities", "city_id", text(user, "city_id", ""));
		reply.addProperty("province_id", text(province, "province_ID", ""));
		reply.addProperty("province_name", text(province, "province_name", ""));
		reply.addProperty("province", text(province, "province_name", ""));
		reply.addProperty("city_id", text(city, "city_id", ""));
		reply.addProperty("city_name", text(city, "city_name", ""));
		reply.addProperty("city", text(city, "city_name", ""));
		reply.addProperty("school_name",
				text(server.find("schools", "school_id", text(user, "school_id", "")), "school_name", ""));
		reply.addProperty("portrait_photo_url", text(server.find("portraits", "portrait_id",
				text(user, "portrait_id", "")), "photo_url", ""));
		reply.addProperty("no_exchange_card",
				String.valueOf(MovieCards.unusedCards(server, text(user, "user_id", ""))));
		reply.addProperty("label_photo_url", text(server.find("labels", "label_id",
				text(user, "label_id", "")), "photo_url", ""));
		return reply;
	}

	private JsonObject logIn(Map<String, String> form) {
		JsonObject user = server.find("users", "user_login_id", form.get("user_login_id"));
		if (user == null || !text(user, "user_pass", "").equals(form.get("user_pass"))) {
			return StandInServer.status(false, "用户名或密码错误");
		}
		return profile(user);
	}

	private JsonObject showUser(Map<String, String> form) {
		JsonObject user = server.find("users", "user_id", form.get("user_id"));
		return user == null ? StandInServer.status(false, "用户不存在") : profile(user);
	}

	/** Sets a new password for the phone, given the SMS code sent to it. */
	private JsonObject findPassword(Map<String, String> form) {
		String tel = form.get("user_login_id");
		JsonObject sms = sentCode(tel, form.get("note_info"));
		if (sms == null) {
			return StandInServer.status(false, "验证码错误");
		}
		JsonObject user = server.find("users", "user_login_id", tel);
		if (user == null) {
			return StandInServer.status(false, "该手机号未注册");
		}
		server.table("sms").remove(sms);
		user.addProperty("user_pass", form.get("user_pass"));
		return StandInServer.status(true, "密码已重置");
	}

	/** Sets new_pass when user_pass is the user's current password. */
	private JsonObject changePassword(Map<String, String> form) {
		JsonObject user = server.find("users", "user_id", form.get("user_id"));
		if (user == null || !text(user, "user_pass", "").equals(form.get("user_pass"))) {
			return StandInServer.status(false, "原始密码错误");
		}
		user.addProperty("user_pass", form.get("new_pass"));
		return StandInServer.status(true, "修改密码成功");
	}

	private JsonObject updateUser(Map<String, String> form) {
		JsonObject user = server.find("users", "user_id", form.get("user_id"));
		if (user == null) {
			return StandInServer.status(false, "用户不存在");
		}
		String nickname = form.get("nickname");
		if (nickname == null || nickname.trim().isEmpty()) {
			return StandInServer.status(false, "昵称不能为空");
		}
		user.addProperty("nickname", nickname.trim());
		user.addProperty("sex", form.get("sex"));
		user.addProperty("birthday", form.get("birthday"));
		user.addProperty("school_id", form.get("school_id"));
		user.addProperty("province_id", form.get("parentid"));
		user.addProperty("city_id", form.get("cityId"));
		return StandInServer.status(true, "保存成功");
	}

	private JsonArray cities(Map<String, String> form) {
		JsonArray found = new JsonArray();
		for (JsonElement city : server.table("cities")) {
			if (text(city.getAsJsonObject(), "province_id", "").equals(form.get("parentid"))) {
				found.add(city);
			}
		}
		return found;
	}

	/** The school whose activation code this is. */
	private JsonObject checkActivateCode(Map<String, String> form) {
		JsonObject school = server.find("schools", "activate_code", form.get("activate_code"));
		if (school == null) {
			return StandInServer.status(false, "邀请码错误");
		}
		JsonObject reply = StandInServer.status(true, "");
		reply.add("school_id", school.get("school_id"));
		reply.add("school_name", school.get("school_name"));
		return reply;
	}

	/** The photos of a table (portraits or labels) under the film each belongs to. */
	private JsonArray photosByFilm(String table) {
		JsonArray films = new JsonArray();
		for (JsonElement film : server.table("films")) {
			String filmId = film.getAsJsonObject().get("film_id").getAsString();
			JsonArray photos = new JsonArray();
			for (JsonElement photo : server.table(table)) {
				if (text(photo.getAsJsonObject(), "film_id", "").equals(filmId)) {
					photos.add(photo);
				}
			}
			if (photos.size() > 0) {
				JsonObject group = new JsonObject();
				group.addProperty("film_id", filmId);
				group.add("film_name", film.getAsJsonObject().get("film_name"));
				group.add("photo_url", film.getAsJsonObject().get("photo_url"));
				group.add("pList", photos);
				films.add(group);
			}
		}
		return films;
	}

	/** Gives the user the portrait or label with the posted id. */
	private JsonObject choose(Map<String, String> form, String table, String idField, String what) {
		JsonObject user = server.find("users", "user_id", form.get("user_id"));
		if (user == null || server.find(table, idField, form.get(idField)) == null) {
			return StandInServer.status(false, "该" + what + "不存在");
		}
		user.addProperty(idField, form.get(idField));
		return StandInServer.status(true, what + "更换成功");
	}

	/** A new code for the user's QR token, replacing the last one. */
	private JsonObject refreshIdentify(Map<String, String> form) {
		JsonObject user = server.find("users", "user_id", form.get("user_id"));
		if (user == null) {
			return StandInServer.status(false, "用户不存在");
		}
		String code = user.get("user_id").getAsString() + String.format("%08d", random.nextInt(100000000));
		user.addProperty("identify_code", code);
		Date now = new Date();
		JsonObject reply = StandInServer.status(true, "");
		reply.addProperty("identify_code", code);
		reply.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(now));
		reply.addProperty("time", new SimpleDateFormat("HH:mm:ss").format(now));
		return reply;
	}

	/** The user's news, newest first. */
	private JsonObject sysNews(Map<String, String> form) {
		List<JsonObject> news = new ArrayList<JsonObject>();
		for (JsonElement row : server.table("sysnews")) {
			if (text(row.getAsJsonObject(), "user_id", "").equals(form.get("user_id"))) {
				news.add(row.getAsJsonObject());
			}
		}
		news.sort((a, b) -> text(b, "create_data", "").compareTo(text(a, "create_data", "")));
		JsonArray so = new JsonArray();
		for (JsonObject row : news) {
			so.add(row);
		}
		JsonObject reply = StandInServer.status(true, "");
		reply.add("so", so);
		return reply;
	}
}
