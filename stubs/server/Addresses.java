/*
 * Stand-in web service, delivery addresses: each user's address book (the "addresses" table),
 * with region names looked up by the ids of the app's bundled region database ("regions").
 */
package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Addresses {

	private final StandInServer server;

	Addresses(StandInServer server) {
		this.server = server;
		server.on("getUserAddressInfo", this::list);
		server.on("createOrUpdateUserAddress", this::save);
	}

	private JsonObject list(Map<String, String> form) {
		JsonArray rows = new JsonArray();
		for (JsonElement row : server.table("addresses")) {
			if (row.getAsJsonObject().get("user_id").getAsString().equals(form.get("user_id"))) {
				rows.add(row);
			}
		}
		JsonObject reply = StandInServer.status(true, "");
		reply.add("address_list", rows);
		return reply;
	}

	/**
	 * update_flag 2 adds an address for user_id, 1 edits the address seq_id (every field as sent,
	 * the region too), 3 deletes it. A default address makes the user's others not default.
	 */
	private JsonObject save(Map<String, String> form) {
		String flag = form.get("update_flag");
		JsonArray table = server.table("addresses");
		JsonObject row = server.find("addresses", "seq_id", form.get("seq_id"));
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		if ("2".equals(flag)) {
			if (server.find("users", "user_id", form.get("user_id")) == null) {
				return StandInServer.status(false, "用户不存在");
			}
			int seq = 0;
			for (JsonElement old : table) {
				seq = Math.max(seq, old.getAsJsonObject().get("seq_id").getAsInt());
			}
			row = new JsonObject();
			row.addProperty("seq_id", String.valueOf(seq + 1));
			row.addProperty("user_id", form.get("user_id"));
			row.addProperty("create_date", now);
			table.add(row);
		} else if (row == null || !"1".equals(flag) && !"3".equals(flag)) {
			return StandInServer.status(false, "地址不存在");
		} else if ("3".equals(flag)) {
			table.remove(row);
			return StandInServer.status(true, "地址已删除");
		}
		for (String part : new String[] { "province", "city", "area" }) {
			String id = form.get(part + "_id");
			JsonObject region = server.find("regions", "id", id);
			row.addProperty(part + "_id", id == null ? "" : id);
			row.addProperty(part + "_name", region == null ? "" : region.get("name").getAsString());
		}
		for (String field : new String[] { "consignee", "tel", "address" }) {
			row.addProperty(field, form.get(field));
		}
		String isDefault = "Y".equals(form.get("default_address")) ? "Y" : "N";
		if (isDefault.equals("Y")) {
			for (JsonElement other : table) {
				if (other.getAsJsonObject().get("user_id").equals(row.get("user_id"))) {
					other.getAsJsonObject().addProperty("default_address", "N");
				}
			}
		}
		row.addProperty("default_address", isDefault);
		row.addProperty("update_date", now);
		JsonObject reply = StandInServer.status(true, "保存成功");
		reply.add("seq_id", row.get("seq_id"));
		return reply;
	}
}
