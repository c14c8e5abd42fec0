/*
 * Stand-in web service, movie cards: each card ("movie_cards": seq_id, user_id, kind_id, state N
 * unused, Y used, E expired) is of a kind ("card_kinds": its film and texts, and the cities and
 * cinemas it is used at); the lists by state, paged; exchanging a card; a lottery order's prize
 * card received.
 */
package server;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MovieCards {

	private final StandInServer server;

	MovieCards(StandInServer server) {
		this.server = server;
		server.on("myMovieCard_toExchangeList", form -> list(form, "N", "no_exchange_list"));
		server.on("myMovieCard_exchangeList", form -> list(form, "Y", "exchange_list"));
		server.on("myMovieCard_hasExpiredList", form -> list(form, "E", "expired_list"));
		server.on("myMovieCard_toExchange", this::toExchange);
		server.on("myMovieCard_saveExchangeCard", this::exchange);
		server.on("myMovieCard_receiveMovieCard", this::receive);
	}

	/** Gives the user a new unused card of the kind; returns its row. */
	static JsonObject addCard(StandInServer server, String userId, String kindId) {
		long seq = 5000;
		for (JsonElement row : server.table("movie_cards")) {
			seq = Math.max(seq, Long.parseLong(row.getAsJsonObject().get("seq_id").getAsString()));
		}
		JsonObject card = new JsonObject();
		card.addProperty("seq_id", String.valueOf(seq + 1));
		card.addProperty("user_id", userId);
		card.addProperty("kind_id", kindId);
		card.addProperty("state", "N");
		server.table("movie_cards").add(card);
		return card;
	}

	/** How many unused cards the user holds. */
	static int unusedCards(StandInServer server, String userId) {
		int count = 0;
		for (JsonElement row : server.table("movie_cards")) {
			JsonObject card = row.getAsJsonObject();
			if (card.get("user_id").getAsString().equals(userId) && "N".equals(card.get("state").getAsString())) {
				count++;
			}
		}
		return count;
	}

	/** Page count (from 1) of size of the user's cards in the state, each with its kind's texts. */
	private JsonObject list(Map<String, String> form, String state, String key) {
		JsonArray found = new JsonArray();
		for (JsonElement row : server.table("movie_cards")) {
			JsonObject card = row.getAsJsonObject();
			if (card.get("user_id").getAsString().equals(form.get("user_id"))
					&& state.equals(card.get("state").getAsString())) {
				JsonObject shown = server.find("card_kinds", "kind_id", card.get("kind_id").getAsString()).deepCopy();
				shown.remove("city_info");
				shown.remove("cinema_info");
				for (String image : new String[] { "noexchange_backimage", "exchange_backimage",
						"expired_backimage", "app_expired_image" }) {
					shown.addProperty(image, "moviecard/" + shown.get("kind_id").getAsString() + ".png");
				}
				for (Map.Entry<String, JsonElement> field : card.entrySet()) {
					shown.add(field.getKey(), field.getValue());
				}
				found.add(shown);
			}
		}
		int size = Integer.parseInt(form.get("size"));
		JsonArray page = Catalog.page(found, (Integer.parseInt(form.get("count")) - 1) * size, size);
		if (page.size() == 0) {
			return StandInServer.status(false, "暂无电影卡");
		}
		JsonObject reply = StandInServer.status(true, "");
		reply.add(key, page);
		return reply;
	}

	/** The card's film and the cities and cinemas it can be exchanged at. */
	private JsonObject toExchange(Map<String, String> form) {
		JsonObject card = server.find("movie_cards", "seq_id", form.get("seq_id"));
		if (card == null) {
			return StandInServer.status(false, "电影卡不存在");
		}
		JsonObject kind = server.find("card_kinds", "kind_id", card.get("kind_id").getAsString());
		JsonObject reply = StandInServer.status(true, "");
		for (String key : new String[] { "film_name", "valid_desc", "city_info", "cinema_info" }) {
			reply.add(key, kind.get(key));
		}
		return reply;
	}

	/** Exchanges an unused card at the chosen city and cinema: it becomes used, with a code. */
	private JsonObject exchange(Map<String, String> form) {
		JsonObject card = server.find("movie_cards", "seq_id", form.get("seq_id"));
		if (card == null) {
			return StandInServer.status(false, "电影卡不存在");
		}
		String state = card.get("state").getAsString();
		if (!"N".equals(state)) {
			return StandInServer.status(false, "Y".equals(state) ? "该电影卡已兑换" : "该电影卡已过期");
		}
		JsonObject kind = server.find("card_kinds", "kind_id", card.get("kind_id").getAsString());
		JsonObject city = StandInServer.find(kind.getAsJsonArray("city_info"), "city_id", form.get("city_id"));
		JsonObject cinema = StandInServer.find(kind.getAsJsonArray("cinema_info"), "cinema_id", form.get("cinema_id"));
		if (city == null || cinema == null) {
			return StandInServer.status(false, "请选择兑换的城市和影院");
		}
		card.addProperty("state", "Y");
		card.add("city_name", city.get("city_name"));
		card.add("cinema_name", cinema.get("cinema_name"));
		card.addProperty("exchange_code", "EX" + card.get("seq_id").getAsString());
		return StandInServer.status(true, "兑换成功");
	}

	/** A received lottery order's prize card goes to the user, once. */
	private JsonObject receive(Map<String, String> form) {
		JsonObject order = server.find("orders", "order_id", form.get("order_id"));
		if (order == null || !order.get("user_id").getAsString().equals(form.get("user_id"))
				|| !order.has("card_kind") || order.has("card_seq_id")
				|| !"F".equals(order.get("order_type").getAsString())) {
			return StandInServer.status(false, "该订单没有可领取的电影卡");
		}
		JsonObject card = addCard(server, form.get("user_id"), order.get("card_kind").getAsString());
		order.add("card_seq_id", card.get("seq_id"));
		return StandInServer.status(true, "领取成功");
	}
}
