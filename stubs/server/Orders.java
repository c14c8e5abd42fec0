/*
 * Stand-in web service, the user's orders: shop, exchange and lottery orders in one "orders"
 * table ("kind"), each in its state ("order_type": N unpaid, Y to ship, R to receive, F done),
 * their lists by state, logistics, reminders and confirming receipt.
 */
package server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Orders {

	private final StandInServer server;

	Orders(StandInServer server) {
		this.server = server;
		server.on("findShopOrder", form -> list(form, "shop", "so"));
		server.on("findTradeOrder", form -> list(form, "exchange", "to"));
		server.on("findLotteryOrder", form -> list(form, "lottery", "lo"));
		server.on("getOrderExpressStatus", this::logistics);
		server.on("getOrdersendReminder", this::remind);
		server.on("updateOrderType", this::confirmReceipt);
	}

	/**
	 * Adds an order of the kind ("shop", "exchange", "lottery") for the user in the state
	 * orderType, sent to the address (a row with province_name, city_name, address, consignee,
	 * tel); the amounts are strings of yuan. Returns the new row, its order_id unique.
	 */
	static JsonObject addOrder(StandInServer server, String userId, String kind, String orderType,
			JsonObject address, String prodName, String photoUrl, String unitPrice, int prodNum,
			String expressAmt) {
		JsonArray orders = server.table("orders");
		long id = 1000;
		for (JsonElement row : orders) {
			id = Math.max(id, Long.parseLong(row.getAsJsonObject().get("order_id").getAsString()));
		}
		JsonObject order = new JsonObject();
		order.addProperty("order_id", String.valueOf(id + 1));
		order.addProperty("user_id", userId);
		order.addProperty("kind", kind);
		order.addProperty("order_type", orderType);
		order.addProperty("prod_name", prodName);
		order.addProperty("photo_url", photoUrl);
		order.addProperty("unit_price", unitPrice);
		order.addProperty("prod_num", String.valueOf(prodNum));
		order.addProperty("express_amt", expressAmt);
		order.addProperty("pay_amt", new BigDecimal(unitPrice).multiply(BigDecimal.valueOf(prodNum))
				.add(new BigDecimal(expressAmt)).toPlainString());
		for (String key : new String[] { "province_name", "city_name", "address", "consignee", "tel" }) {
			order.add(key, address.get(key));
		}
		order.addProperty("order_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		orders.add(order);
		return order;
	}

	/** The user's orders of a kind in the state order_type ("" for all) under the key. */
	private JsonObject list(Map<String, String> form, String kind, String key) {
		String type = form.get("order_type") == null ? "" : form.get("order_type");
		JsonArray found = new JsonArray();
		for (JsonElement row : server.table("orders")) {
			JsonObject order = row.getAsJsonObject();
			if (order.get("user_id").getAsString().equals(form.get("user_id"))
					&& order.get("kind").getAsString().equals(kind)
					&& (type.isEmpty() || order.get("order_type").getAsString().equals(type))) {
				found.add(order);
			}
		}
		if (found.size() == 0) {
			return StandInServer.status(false, "暂无订单");
		}
		JsonObject reply = StandInServer.status(true, "");
		reply.add(key, found);
		return reply;
	}

	/** The carrier and waybill of a shipped order: status 0 and data, else 1. */
	private JsonObject logistics(Map<String, String> form) {
		JsonObject order = server.find("orders", "order_id", form.get("order_id"));
		JsonObject reply = new JsonObject();
		if (order == null || !order.has("express_no")) {
			reply.addProperty("status", 1);
			reply.addProperty("desc", "暂无物流信息");
			return reply;
		}
		JsonObject data = new JsonObject();
		data.add("order_id", order.get("order_id"));
		data.add("express_no", order.get("express_no"));
		data.add("express_company", order.get("express_company"));
		reply.addProperty("status", 0);
		reply.add("data", data);
		return reply;
	}

	/** The app names no order: the reminder is kept for the shop to see. */
	private JsonObject remind(Map<String, String> form) {
		JsonObject reminder = new JsonObject();
		reminder.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		server.table("reminders").add(reminder);
		JsonObject reply = new JsonObject();
		reply.addProperty("result", "已提醒卖家尽快发货");
		return reply;
	}

	/** Confirming receipt moves an order to receive to done. */
	private JsonObject confirmReceipt(Map<String, String> form) {
		JsonObject order = server.find("orders", "order_id", form.get("order_id"));
		if (order == null || !"R".equals(order.get("order_type").getAsString())) {
			return StandInServer.status(false, "该订单不在待收货状态");
		}
		order.addProperty("order_type", "F");
		return StandInServer.status(true, "确认收货成功");
	}
}
