/*
 * Stand-in web service, film actions: a film's details and stills, its quiz (a right answer
 * puts the film in the user's "user_films"), its products, praise of films and products (kept
 * in "praises"), and the lottery wheels: a film's wheel ("M2") or a lottery by id ("M3"), with
 * their "prizes" in stock, each user's "chances" and the "wins".
 */
package server;

import java.time.LocalDate;
import java.util.Map;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Films {

	private final StandInServer server;
	private final Random random = new Random();

	Films(StandInServer server) {
		this.server = server;
		server.on("infFilm_getFilmById", this::film);
		server.on("getFilmRoot", this::filmRoot);
		server.on("getAnswer", this::answer);
		server.on("infFilm_getFilmProdMsgById", this::products);
		server.on("sendPraise", this::praise);
		server.on("getcountlottery", this::wheel);
		server.on("getCheckGH", this::checkLottery);
		server.on("getLotteryInfo", this::draw);
	}

	/** The film's details, with its stills as the large and small photo lists. */
	private JsonObject film(Map<String, String> form) {
		JsonObject film = server.find("films", "film_id", form.get("film_id"));
		if (film == null) {
			return StandInServer.status(false, "影片不存在");
		}
		JsonObject reply = film.deepCopy();
		reply.remove("quiz");
		reply.remove("products");
		reply.remove("stills");
		JsonArray photos = new JsonArray();
		for (JsonElement still : film.getAsJsonArray("stills")) {
			JsonObject photo = new JsonObject();
			photo.add("photo_url", still);
			photos.add(photo);
		}
		reply.add("dramaPhotoB", photos);
		reply.add("dramaPhotoS", photos);
		reply.addProperty("status", "Y");
		return reply;
	}

	private boolean owns(String filmId, String userId) {
		for (JsonElement row : server.table("user_films")) {
			JsonObject owner = row.getAsJsonObject();
			if (owner.get("film_id").getAsString().equals(filmId)
					&& owner.get("user_id").getAsString().equals(userId)) {
				return true;
			}
		}
		return false;
	}

	/** Result "Y" with the film's question while the user does not own the film yet. */
	private JsonObject filmRoot(Map<String, String> form) {
		JsonObject film = server.find("films", "film_id", form.get("film_id"));
		JsonObject reply = new JsonObject();
		if (film == null || owns(form.get("film_id"), form.get("user_id"))) {
			reply.addProperty("result", "N");
			return reply;
		}
		JsonObject quiz = film.getAsJsonObject("quiz");
		reply.addProperty("result", "Y");
		reply.add("question", quiz.get("question"));
		reply.add("answer", quiz.get("answer"));
		return reply;
	}

	/** The right answer makes the user an owner of the film. */
	private JsonObject answer(Map<String, String> form) {
		JsonObject film = server.find("films", "film_id", form.get("film_id"));
		if (film == null || !film.getAsJsonObject("quiz").get("right_answer").getAsString()
				.equals(form.get("answer_id"))) {
			return StandInServer.status(false, "回答错误");
		}
		if (!owns(form.get("film_id"), form.get("user_id"))) {
			JsonObject owner = new JsonObject();
			owner.addProperty("film_id", form.get("film_id"));
			owner.addProperty("user_id", form.get("user_id"));
			owner.addProperty("create_date", LocalDate.now().toString());
			server.table("user_films").add(owner);
		}
		return StandInServer.status(true, "回答正确");
	}

	/** The film's products: the shop's product with the film's title, likes and place. */
	private JsonObject products(Map<String, String> form) {
		JsonObject film = server.find("films", "film_id", form.get("film_id"));
		if (film == null) {
			return StandInServer.status(false, "影片不存在");
		}
		JsonArray group = new JsonArray();
		for (JsonElement row : film.getAsJsonArray("products")) {
			JsonObject item = server.find("products", "prod_id",
					row.getAsJsonObject().get("prod_id").getAsString()).deepCopy();
			for (Map.Entry<String, JsonElement> field : row.getAsJsonObject().entrySet()) {
				item.add(field.getKey(), field.getValue());
			}
			item.add("film_id", film.get("film_id"));
			group.add(item);
		}
		JsonObject reply = StandInServer.status(true, "");
		reply.add("group", group);
		return reply;
	}

	/** One like per user for a film (type 1) or a film's product (type 4). */
	private JsonArray praise(Map<String, String> form) {
		String type = form.get("type");
		String id = form.get("praise_id");
		JsonArray liked = new JsonArray();
		if ("1".equals(type)) {
			JsonObject film = server.find("films", "film_id", id);
			if (film != null) {
				liked.add(film);
			}
		} else if ("4".equals(type)) {
			for (JsonElement film : server.table("films")) {
				for (JsonElement prod : film.getAsJsonObject().getAsJsonArray("products")) {
					if (prod.getAsJsonObject().get("prod_id").getAsString().equals(id)) {
						liked.add(prod);
					}
				}
			}
		}
		boolean ok = liked.size() > 0;
		for (JsonElement row : server.table("praises")) {
			JsonObject p = row.getAsJsonObject();
			if (p.get("user_id").getAsString().equals(form.get("user_id"))
					&& p.get("type").getAsString().equals(type)
					&& p.get("praise_id").getAsString().equals(id)) {
				ok = false;
			}
		}
		if (ok) {
			JsonObject p = new JsonObject();
			p.addProperty("user_id", form.get("user_id"));
			p.addProperty("type", type);
			p.addProperty("praise_id", id);
			server.table("praises").add(p);
			for (JsonElement row : liked) {
				JsonObject o = row.getAsJsonObject();
				o.addProperty("praise_count", o.get("praise_count").getAsInt() + 1);
			}
		}
		JsonObject result = new JsonObject();
		result.addProperty("praise_status", ok ? "Y" : "N");
		result.addProperty("praise_result", ok ? "点赞成功" : "已经点赞");
		result.addProperty("praise_count",
				ok ? liked.get(0).getAsJsonObject().get("praise_count").getAsString() : "");
		JsonArray reply = new JsonArray();
		reply.add(result);
		return reply;
	}

	/** The film's wheel pictures. */
	private JsonObject wheel(Map<String, String> form) {
		JsonObject lottery = server.find("lotteries", "film_id", form.get("film_id"));
		return lottery == null ? StandInServer.status(false, "本片暂无抽奖") : lottery;
	}

	/** A film's lottery (film_lottery "M2") or a lottery by its id. */
	private JsonObject lottery(String id, String kind) {
		return server.find("lotteries", "M2".equals(kind) ? "film_id" : "lottery_id", id);
	}

	/** The user's row of chances for the lottery, or null. */
	private JsonObject chances(JsonObject lottery, String userId) {
		for (JsonElement row : server.table("chances")) {
			JsonObject c = row.getAsJsonObject();
			if (c.get("user_id").getAsString().equals(userId)
					&& c.get("lottery_id").equals(lottery.get("lottery_id"))) {
				return c;
			}
		}
		return null;
	}

	private boolean canDraw(JsonObject lottery, String userId) {
		JsonObject c = lottery == null ? null : chances(lottery, userId);
		return c != null && c.get("count").getAsInt() > 0;
	}

	private JsonObject checkLottery(Map<String, String> form) {
		JsonObject lottery = lottery(form.get("film_id"), form.get("film_lottery"));
		return canDraw(lottery, form.get("user_id")) ? StandInServer.status(true, "")
				: StandInServer.status(false, "抽奖次数已用完");
	}

	/** Takes one chance and one prize, at random among those in stock. */
	private JsonObject draw(Map<String, String> form) {
		String userId = form.get("user_id");
		JsonObject lottery = lottery(form.get("film_lottery_id"), form.get("film_lottery"));
		if (!canDraw(lottery, userId)) {
			return StandInServer.status(false, "抽奖次数已用完");
		}
		JsonArray stock = new JsonArray();
		for (JsonElement row : server.table("prizes")) {
			JsonObject prize = row.getAsJsonObject();
			if (prize.get("lottery_id").equals(lottery.get("lottery_id"))
					&& prize.get("stock").getAsInt() > 0) {
				stock.add(prize);
			}
		}
		if (stock.size() == 0) {
			return StandInServer.status(false, "奖品已抽完");
		}
		JsonObject c = chances(lottery, userId);
		c.addProperty("count", c.get("count").getAsInt() - 1);
		JsonObject prize = stock.get(random.nextInt(stock.size())).getAsJsonObject();
		prize.addProperty("stock", prize.get("stock").getAsInt() - 1);
		JsonObject won = new JsonObject();
		won.addProperty("user_id", userId);
		won.add("lottery_id", lottery.get("lottery_id"));
		for (String key : new String[] {"prod_type", "lottery_prod_id", "lottery_prod_name",
				"angle_location"}) {
			won.add(key, prize.get(key));
		}
		if (!"E".equals(prize.get("prod_type").getAsString())) {
			server.table("wins").add(won);
		}
		JsonObject reply = won.deepCopy();
		reply.addProperty("status", "Y");
		reply.add("userdummy", Lotteries.counts(server, userId));
		return reply;
	}
}
