/*
 * Stand-in web service, account actions: SMS codes (the last code sent to each phone is kept
 * in the "sms" table) and registering a user.
 */
package server;

import java.util.Map;
import java.util.Random;

import com.google.gson.JsonObject;

class Accounts {

	private final StandInServer server;
	private final Random random = new Random();

	Accounts(StandInServer server) {
		this.server = server;
		server.on("sendAppMessage", this::sendCode);
		server.on("getInsertUser", this::register);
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
		System.out.println("[stand-in SMS] " + tel + ": " + code);
		return StandInServer.status(true, "验证码已发送");
	}

	private JsonObject register(Map<String, String> form) {
		String tel = form.get("user_login_id");
		JsonObject sms = server.find("sms", "tel_no", tel);
		if (sms == null || !sms.get("code").getAsString().equals(form.get("note_info"))) {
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
}
