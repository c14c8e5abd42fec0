/*
 * Stand-in web service, the shop, the points exchange and coupons: a product's details, colours
 * and sizes (with stock) and its unpaid orders; exchange groups and items priced in points (the
 * user's "gp"), paid for with points; sellers and their coupons.
 */
package server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Shop {

	private final StandInServer server;
	private int orderNos = 10000;

	Shop(StandInServer server) {
		this.server = server;
		server.on("getProdv2", this::product);
		server.on("getSkuInfoByProdId", this::colours);
		server.on("getSkuSizeINfoBySkuId", this::sizes);
		server.on("getOrderNo", this::orderNo);
		server.on("getOrderconfirmOrder", this::confirm);
		server.on("getOrderplaceOrder", this::place);
		server.on("index", this::groups);
		server.on("list", this::exchanges);
		server.on("get", this::exchange);
		server.on("getOrderplaceExchangeOrder", this::placeExchange);
		server.on("coupon_queryALlSeller", this::sellers);
		server.on("coupon_queryCouponBySellerId", this::coupons);
		server.on("coupon_queryCouponByCouponId", this::coupon);
	}

	/** Answers with status 0 and the data, or status 1 when there is none. */
	private static JsonObject data(JsonElement data) {
		JsonObject reply = new JsonObject();
		reply.addProperty("status", data == null ? 1 : 0);
		reply.add("data", data);
		return reply;
	}

	/** Each path as a row {photo_url}. */
	private static JsonArray photos(JsonElement paths) {
		JsonArray rows = new JsonArray();
		for (JsonElement path : paths.getAsJsonArray()) {
			JsonObject row = new JsonObject();
			row.add("photo_url", path);
			rows.add(row);
		}
		return rows;
	}

	private JsonObject product(Map<String, String> form) {
		JsonObject prod = server.find("products", "prod_id", form.get("prod_id"));
		if (prod == null) {
			return data(null);
		}
		JsonObject data = new JsonObject();
		data.add("prod_name", prod.get("prod_name"));
		data.add("view_amt", prod.get("view_amt"));
		data.add("icon_photo_url", prod.get("icon_photo_url"));
		data.add("prod_photos_detail", photos(prod.get("details")));
		return data(data);
	}

	private JsonObject colours(Map<String, String> form) {
		JsonObject prod = server.find("products", "prod_id", form.get("prod_id"));
		JsonArray skus = new JsonArray();
		for (JsonElement sku : prod == null ? new JsonArray() : prod.getAsJsonArray("skus")) {
			JsonObject row = new JsonObject();
			row.add("sku_id", sku.getAsJsonObject().get("sku_id"));
			row.add("color", sku.getAsJsonObject().get("color"));
			skus.add(row);
		}
		JsonObject reply = StandInServer.status(prod != null, "");
		reply.add("sku_info", skus);
		return reply;
	}

	/** The sizes of a colour, each with its stock, and the colour's price. */
	private JsonObject sizes(Map<String, String> form) {
		for (JsonElement prod : server.table("products")) {
			for (JsonElement sku : prod.getAsJsonObject().getAsJsonArray("skus")) {
				if (sku.getAsJsonObject().get("sku_id").getAsString().equals(form.get("sku_id"))) {
					JsonObject reply = StandInServer.status(true, "");
					reply.add("amt", prod.getAsJsonObject().get("view_amt"));
					reply.add("size_info", sku.getAsJsonObject().get("sizes"));
					return reply;
				}
			}
		}
		return StandInServer.status(false, "商品不存在");
	}

	/** The product and the size row of a sku_size_id, or null. */
	private JsonObject[] size(String skuSizeId) {
		for (JsonElement prod : server.table("products")) {
			for (JsonElement sku : prod.getAsJsonObject().getAsJsonArray("skus")) {
				for (JsonElement size : sku.getAsJsonObject().getAsJsonArray("sizes")) {
					if (size.getAsJsonObject().get("sku_size_id").getAsString().equals(skuSizeId)) {
						return new JsonObject[] { prod.getAsJsonObject(), size.getAsJsonObject() };
					}
				}
			}
		}
		return null;
	}

	private JsonObject orderNo(Map<String, String> form) {
		JsonObject reply = StandInServer.status(true, "");
		reply.addProperty("orderNo", "SO" + ++orderNos);
		return reply;
	}

	/**
	 * The user's default address (else the first; null when there is none), with the amounts of
	 * num of the size.
	 */
	private JsonObject confirm(Map<String, String> form) {
		JsonObject address = null;
		for (JsonElement row : server.table("addresses")) {
			JsonObject a = row.getAsJsonObject();
			if (a.get("user_id").getAsString().equals(form.get("user_id"))
					&& (address == null || "Y".equals(a.get("default_address").getAsString()))) {
				address = a;
			}
		}
		JsonObject reply = StandInServer.status(address != null, "");
		reply.add("default_address", address);
		JsonObject[] found = size(form.get("sku_size_id"));
		if (found != null) {
			BigDecimal sale = new BigDecimal(found[0].get("view_amt").getAsString())
					.multiply(new BigDecimal(form.get("num")));
			JsonObject info = new JsonObject();
			info.addProperty("sale_amt", sale.toPlainString());
			info.addProperty("sku_size_id", form.get("sku_size_id"));
			info.add("prod_name", found[0].get("prod_name"));
			info.add("express_amt", found[0].get("express_amt"));
			info.addProperty("total_amt", sale.add(found[0].get("express_amt").getAsBigDecimal()).toPlainString());
			info.addProperty("num", form.get("num"));
			info.addProperty("prod_type", "1");
			reply.add("prod_info", info);
		}
		return reply;
	}

	/** The user's address seq_id, or null. */
	private JsonObject address(Map<String, String> form) {
		JsonObject address = server.find("addresses", "seq_id", form.get("address_seq_id"));
		return address != null && address.get("user_id").getAsString().equals(form.get("user_id"))
				? address : null;
	}

	/** Takes num of the size from stock into a new unpaid shop order. */
	private JsonObject place(Map<String, String> form) {
		JsonObject[] found = size(form.get("sku_size_id"));
		JsonObject address = address(form);
		int num = Integer.parseInt(form.get("num"));
		if (found == null || address == null) {
			return StandInServer.status(false, found == null ? "商品不存在" : "收货地址不存在");
		}
		int stock = found[1].get("stock").getAsInt();
		if (stock < num) {
			return StandInServer.status(false, "库存不足");
		}
		found[1].addProperty("stock", stock - num);
		JsonObject order = Orders.addOrder(server, form.get("user_id"), "shop", "N", address,
				found[0].get("prod_name").getAsString(), found[0].get("photo_url").getAsString(),
				found[0].get("view_amt").getAsString(), num, found[0].get("express_amt").getAsString());
		order.addProperty("order_no", form.get("orderNo"));
		order.addProperty("sku_size_id", form.get("sku_size_id"));
		JsonObject reply = StandInServer.status(true, "下单成功");
		reply.add("order_id", order.get("order_id"));
		return reply;
	}

	/** The exchange's banner, then its groups. */
	private JsonObject groups(Map<String, String> form) {
		return data(server.table("exchange_groups"));
	}

	/** A group's theme and items (group_id), or a page of all items (size, count from 1). */
	private JsonObject exchanges(Map<String, String> form) {
		if (form.get("group_id") == null) {
			int size = Integer.parseInt(form.get("size"));
			return data(Catalog.page(server.table("exchanges"), (Integer.parseInt(form.get("count")) - 1) * size, size));
		}
		JsonObject group = server.find("exchange_groups", "group_id", form.get("group_id"));
		if (group == null) {
			return data(null);
		}
		JsonArray items = new JsonArray();
		for (JsonElement item : server.table("exchanges")) {
			if (item.getAsJsonObject().get("group_id").equals(group.get("group_id"))) {
				items.add(item);
			}
		}
		JsonObject data = new JsonObject();
		data.add("theme_photo_url", group.get("theme_photo_url"));
		data.add("exechanges", items);
		return data(data);
	}

	private JsonObject exchange(Map<String, String> form) {
		JsonObject item = server.find("exchanges", "prod_id", form.get("prod_id"));
		if (item == null) {
			return data(null);
		}
		JsonObject data = new JsonObject();
		for (String key : new String[] { "sku_size_id", "prod_name", "title", "view_amt", "prod_details", "ad_photo_url" }) {
			data.add(key, item.get(key));
		}
		data.add("posters_photo_url", item.get("photo_url"));
		data.add("posters_small_photo_urls", photos(item.get("posters")));
		data.add("posters_big_photo_urls", photos(item.get("posters")));
		data.add("details_photo_urls", photos(item.get("details")));
		return data(data);
	}

	/** Pays num of the item with the user's points into an exchange order waiting to be sent. */
	private JsonObject placeExchange(Map<String, String> form) {
		JsonObject item = server.find("exchanges", "sku_size_id", form.get("sku_size_id"));
		JsonObject user = server.find("users", "user_id", form.get("user_id"));
		JsonObject address = address(form);
		if (item == null || user == null || address == null) {
			return StandInServer.status(false, item == null ? "商品不存在" : "收货地址不存在");
		}
		int num = Integer.parseInt(form.get("num"));
		int points = user.has("gp") ? user.get("gp").getAsInt() : 0;
		int cost = item.get("view_amt").getAsInt() * num;
		if (points < cost) {
			return StandInServer.status(false, "牛币不足");
		}
		user.addProperty("gp", String.valueOf(points - cost));
		Orders.addOrder(server, form.get("user_id"), "exchange", "Y", address, item.get("prod_name").getAsString(),
				item.get("photo_url").getAsString(), item.get("view_amt").getAsString(), num, "0");
		return StandInServer.status(true, "兑换成功");
	}

	private JsonObject sellers(Map<String, String> form) {
		JsonObject reply = StandInServer.status(true, "");
		reply.add("sellers", server.table("sellers"));
		return reply;
	}

	private JsonObject coupons(Map<String, String> form) {
		JsonArray found = new JsonArray();
		for (JsonElement coupon : server.table("coupons")) {
			if (coupon.getAsJsonObject().get("seller_id").getAsString().equals(form.get("seller_id"))) {
				found.add(coupon);
			}
		}
		JsonObject reply = StandInServer.status(found.size() > 0, found.size() > 0 ? "" : "暂无优惠券");
		reply.add("coupons", found);
		return reply;
	}

	/** A coupon with its seller's name; status "Y" only while it is valid. */
	private JsonObject coupon(Map<String, String> form) {
		JsonObject coupon = server.find("coupons", "coupon_id", form.get("coupon_id"));
		if (coupon == null) {
			return StandInServer.status(false, "优惠券不存在");
		}
		String until = coupon.get("validity_date").getAsString();
		boolean valid = !LocalDate.parse(until).isBefore(LocalDate.now());
		JsonObject reply = StandInServer.status(valid, valid ? "" : "优惠券已过期");
		for (String key : new String[] { "coupon_title", "photo_url", "validity_date", "coupon_desc" }) {
			reply.add(key, coupon.get(key));
		}
		reply.add("seller_name", server.find("sellers", "seller_id", coupon.get("seller_id").getAsString()).get("seller_name"));
		JsonArray directions = coupon.getAsJsonArray("directions");
		for (int i = 0; i < directions.size(); i++) {
			reply.add("use_direction" + (i + 1), directions.get(i));
		}
		return reply;
	}
}
