/*
 * Stand-in web service, the lottery home and claiming prizes: the lotteries on offer (rows of
 * "lotteries" with a lottery_type), their pictures, the user's counts (hp, jp, gp, lp on the user's
 * row), cinemas by city, and the user's "wins" (drawn in Films) claimed at a cinema or ordered
 * into "orders". A claimed win gets "claimed": "Y".
 */
package server;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

class Lotteries {

	private final StandInServer server;

	Lotteries(StandInServer server) {
		this.server = server;
		server.on("getappbfllottery", this::list);
		server.on("getappbfldzpphotourl", this::lottery);
		server.on("getappbflgglphotourl", this::lottery);
		server.on("getappusedummy", form -> counts(server, form.get("user_id")));
		server.on("findAllCiname", this::cinemas);
		server.on("getWinnersInfo", this::claimAtCinema);
		server.on("getOrderplaceLotteryOrder", this::order);
	}

	/** The user's hp, jp, gp and lp, or JSON null for no such user. */
	static JsonElement counts(StandInServer server, String userId) {
		JsonObject user = server.find("users", "user_id", userId);
		if (user == null) {
			return JsonNull.INSTANCE;
		}
		JsonObject counts = new JsonObject();
		for (String key : new String[] { "hp", "jp", "gp", "lp" }) {
			counts.addProperty(key, user.has(key) ? user.get(key).getAsString() : "0");
		}
		return counts;
	}

	private JsonObject list(Map<String, String> form) {
		JsonArray offered = new JsonArray();
		for (JsonElement row : server.table("lotteries")) {
			if (row.getAsJsonObject().has("lottery_type")) {
				offered.add(row);
			}
		}
		JsonObject reply = StandInServer.status(true, "");
		reply.add("data", offered);
		return reply;
	}

	private JsonElement lottery(Map<String, String> form) {
		JsonObject lottery = server.find("lotteries", "lottery_id", form.get("lottery_id"));
		return lottery == null ? JsonNull.INSTANCE : lottery;
	}

	private JsonArray cinemas(Map<String, String> form) {
		JsonArray found = new JsonArray();
		for (JsonElement row : server.table("cinemas")) {
			if (row.getAsJsonObject().get("city_id").getAsString().equals(form.get("city_id"))) {
				found.add(row);
			}
		}
		return found;
	}

	/** The user's latest win of the prize type not claimed yet, or null. */
	private JsonObject unclaimed(String userId, String prodType) {
		JsonArray wins = server.table("wins");
		for (int i = wins.size() - 1; i >= 0; i--) {
			JsonObject win = wins.get(i).getAsJsonObject();
			if (win.get("user_id").getAsString().equals(userId) && !win.has("claimed")
					&& win.get("prod_type").getAsString().equals(prodType)) {
				return win;
			}
		}
		return null;
	}

	private String regionName(String id) {
		JsonObject region = server.find("regions", "id", id);
		return region == null ? "" : region.get("name").getAsString();
	}

	/** A won coupon (type C) is bound to the chosen cinema; JSON null when there is none. */
	private JsonElement claimAtCinema(Map<String, String> form) {
		JsonObject win = unclaimed(form.get("user_id"), "C");
		JsonObject cinema = server.find("cinemas", "cinema_id", form.get("cinema_id"));
		if (win == null || cinema == null) {
			return JsonNull.INSTANCE;
		}
		win.addProperty("claimed", "Y");
		win.add("cinema_id", cinema.get("cinema_id"));
		JsonObject prize = server.find("prizes", "lottery_prod_id", win.get("lottery_prod_id").getAsString());
		JsonObject reply = new JsonObject();
		reply.add("prod_type", win.get("prod_type"));
		reply.add("lottery_prod_name", win.get("lottery_prod_name"));
		reply.add("release_date", prize.get("release_date"));
		return reply;
	}

	/** Orders the user's won prize of prod_type, sent to the address or to the cinema. */
	private JsonObject order(Map<String, String> form) {
		String userId = form.get("user_id");
		JsonObject win = unclaimed(userId, form.get("prod_type"));
		if (win == null) {
			return StandInServer.status(false, "没有待领取的奖品");
		}
		JsonObject address;
		if (form.get("cinema_id") != null) {
			JsonObject cinema = server.find("cinemas", "cinema_id", form.get("cinema_id"));
			JsonObject user = server.find("users", "user_id", userId);
			if (cinema == null || user == null) {
				return StandInServer.status(false, "影院不存在");
			}
			String city = cinema.get("city_id").getAsString();
			address = new JsonObject();
			address.addProperty("province_name", regionName(city.substring(0, 2) + "0000"));
			address.addProperty("city_name", regionName(city));
			address.add("address", cinema.get("cinema_name"));
			address.add("consignee", user.get("user_login_id"));
			address.add("tel", user.get("user_login_id"));
		} else {
			address = server.find("addresses", "seq_id", form.get("address_seq_id"));
			if (address == null || !address.get("user_id").getAsString().equals(userId)) {
				return StandInServer.status(false, "收货地址不存在");
			}
		}
		JsonObject prize = server.find("prizes", "lottery_prod_id", win.get("lottery_prod_id").getAsString());
		String photo = prize != null && prize.has("photo_url") ? prize.get("photo_url").getAsString() : "";
		JsonObject order = Orders.addOrder(server, userId, "lottery", "Y", address,
				win.get("lottery_prod_name").getAsString(), photo, "0", 1, "0");
		win.addProperty("claimed", "Y");
		win.add("order_id", order.get("order_id"));
		return StandInServer.status(true, "下单成功");
	}
}
