/*
 * Stand-in web service, the small games: who may play, whack-a-mole's score and the shake, each
 * paid with the user's hp (the shake also with lp) and won in gp as the "games" rows say, every
 * play kept in "game_scores"; and backend.example's ce.jsp, which counts a user's visits to the
 * web games in "web_game_visits".
 */
package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import com.google.gson.JsonObject;

class Games {

	private final StandInServer server;

	Games(StandInServer server) {
		this.server = server;
		server.on("infGame_qualification", this::qualification);
		server.on("infGame_whacAMole", this::whacAMole);
		server.on("infGame_shake", this::shake);
		server.on("ce", this::visit);
	}

	private static int count(JsonObject user, String key) {
		return user.has(key) ? user.get(key).getAsInt() : 0;
	}

	private JsonObject qualification(Map<String, String> form) {
		JsonObject user = server.find("users", "user_id", form.get("user_id"));
		if (user == null) {
			return StandInServer.status(false, "请先登录");
		}
		return count(user, "hp") > 0 ? StandInServer.status(true, "")
				: StandInServer.status(false, "体力已用完，明天再来吧");
	}

	/** Takes the game's hp from the user, adds the gp won and keeps the play. */
	private JsonObject play(JsonObject user, JsonObject game, int lp, int gp, String score) {
		user.addProperty("hp", count(user, "hp") - game.get("hp").getAsInt());
		user.addProperty("lp", count(user, "lp") - lp);
		user.addProperty("gp", count(user, "gp") + gp);
		JsonObject play = new JsonObject();
		play.add("user_id", user.get("user_id"));
		play.add("game", game.get("game"));
		play.addProperty("score", score);
		play.addProperty("gp", gp);
		play.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		server.table("game_scores").add(play);
		JsonObject reply = StandInServer.status(true, "");
		reply.addProperty("gp", String.valueOf(gp));
		return reply;
	}

	/** A round's score earns one gp for every points_per_gp points. */
	private JsonObject whacAMole(Map<String, String> form) {
		JsonObject game = server.find("games", "game", "whacAMole");
		JsonObject user = server.find("users", "user_id", form.get("user_id"));
		if (user == null || count(user, "hp") < game.get("hp").getAsInt()) {
			return StandInServer.status(false, "体力不足");
		}
		int score = Integer.parseInt(form.get("score"));
		return play(user, game, 0, Math.max(score, 0) / game.get("points_per_gp").getAsInt(),
				form.get("score"));
	}

	/** A shake wins the game's gp; without the hp and lp it is answered "Y" with no gp. */
	private JsonObject shake(Map<String, String> form) {
		JsonObject game = server.find("games", "game", "shake");
		JsonObject user = server.find("users", "user_id", form.get("user_id"));
		if (user == null) {
			return StandInServer.status(false, "用户不存在");
		}
		int lp = game.get("lp").getAsInt();
		if (count(user, "hp") < game.get("hp").getAsInt() || count(user, "lp") < lp) {
			return StandInServer.status(true, "体力值或者幸运值不足");
		}
		return play(user, game, lp, game.get("gp").getAsInt(), "");
	}

	private JsonObject visit(Map<String, String> form) {
		JsonObject row = server.find("web_game_visits", "user_id", form.get("user_id"));
		if (row == null) {
			row = new JsonObject();
			row.addProperty("user_id", form.get("user_id"));
			row.addProperty("visits", 0);
			server.table("web_game_visits").add(row);
		}
		row.addProperty("visits", row.get("visits").getAsInt() + 1);
		return StandInServer.status(true, "");
	}
}
