/*
 * Stand-in web service, what the start screens read: the welcome image, the home posters and
 * topic, the films, the shop's products and the app's version.
 */
package server;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Catalog {

	private final StandInServer server;

	Catalog(StandInServer server) {
		this.server = server;
		server.on("appIndex_welcome_img", this::welcomeImage);
		server.on("appIndex_getPosterPhoto", this::home);
		server.on("infFilm_getAllFilmMove", this::filmsShowing);
		server.on("infFilm_getAllFilmList", this::searchFilms);
		server.on("listv2", this::products);
		server.on("appUpdate_checkVersion", this::checkVersion);
	}

	/** The app's settings: one row. */
	private JsonObject app() {
		return server.table("app").get(0).getAsJsonObject();
	}

	private JsonObject welcomeImage(Map<String, String> form) {
		JsonObject reply = new JsonObject();
		reply.addProperty("status", 0);
		reply.add("data", app().get("welcome_img"));
		return reply;
	}

	private JsonObject home(Map<String, String> form) {
		JsonObject reply = StandInServer.status(true, "");
		JsonElement subject = app().get("subject");
		reply.addProperty("subject_status", subject == null ? "N" : "Y");
		reply.add("subject", subject);
		reply.add("list", server.table("posters"));
		return reply;
	}

	/** The films on the movie tab's poster gallery, from the offset start. */
	private JsonObject filmsShowing(Map<String, String> form) {
		JsonObject reply = StandInServer.status(true, "");
		reply.add("films", page(server.table("films"), Integer.parseInt(form.get("start")), 10));
		return reply;
	}

	/** Films whose name holds film_name, 36 from the offset start. */
	private JsonObject searchFilms(Map<String, String> form) {
		String name = form.get("film_name") == null ? "" : form.get("film_name");
		JsonArray found = new JsonArray();
		for (JsonElement film : server.table("films")) {
			if (film.getAsJsonObject().get("film_name").getAsString().contains(name)) {
				found.add(film);
			}
		}
		JsonObject reply = StandInServer.status(true, "");
		reply.add("films", page(found, Integer.parseInt(form.get("start")), 36));
		return reply;
	}

	/** Page count (from 1) of size products, under the shop's banner. */
	private JsonObject products(Map<String, String> form) {
		int size = Integer.parseInt(form.get("size"));
		int count = Integer.parseInt(form.get("count"));
		JsonObject reply = new JsonObject();
		reply.addProperty("status", 0);
		reply.add("banner_photo_url", app().get("banner_photo_url"));
		reply.add("data", page(server.table("products"), (count - 1) * size, size));
		return reply;
	}

	private JsonObject checkVersion(Map<String, String> form) {
		JsonObject app = app();
		String current = app.get("current_version").getAsString();
		JsonObject reply = new JsonObject();
		reply.addProperty("current_version", current);
		reply.addProperty("is_version_newest",
				Long.parseLong(form.get("version")) >= Long.parseLong(current) ? "Y" : "N");
		reply.add("app_download_url", app.get("app_download_url"));
		reply.add("is_force_update", app.get("is_force_update"));
		return reply;
	}

	static JsonArray page(JsonArray rows, int from, int size) {
		JsonArray page = new JsonArray();
		for (int i = from; i < rows.size() && i < from + size; i++) {
			page.add(rows.get(i));
		}
		return page;
	}
}
