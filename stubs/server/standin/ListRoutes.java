package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Lists: titles of data.json's "videos" (all movies, the latest series, or those of a genre, a
 * country or a star), a page at a time and within the age chosen in the app, in the fields
 * DetailsRoutes sends for a title in a list; all genres and all countries. (A user's favourites
 * are DetailsRoutes'.) Image paths in the data are files of this server; they are sent as URLs.
 */
public class ListRoutes {
    static final int PAGE_SIZE = 12;

    public static void register(StandInServer s) {
        s.route("getMovies", p -> page(s, p, v -> v.get("is_tvseries").getAsString().equals("0"), false));
        s.route("getTvSerieslast", p -> page(s, p, v -> v.get("is_tvseries").getAsString().equals("1"), true));
        s.route("getMovieByGenreId", p -> page(s, p, v -> has(v, "genre", p.get("id")), false));
        s.route("getMovieByCountryId", p -> page(s, p, v -> has(v, "country", p.get("id")), false));
        s.route("getMovieByStarId", p -> page(s, p, v -> has(v, "stars", p.get("id")), false));
        s.route("getGenre", p -> withImages(s, StartRoutes.list(s, "genre")));
        s.route("getAllCountry", p -> withImages(s, StartRoutes.list(s, "country")));
    }

    /**
     * Whether a title may be shown for the age the app sends: "all" (or none) shows every title,
     * "0" only those for all audiences, any other age the titles up to that age.
     */
    public static boolean allowed(JsonObject title, String age) {
        if (age == null || age.isEmpty() || age.equals("all")) return true;
        return Integer.parseInt(title.get("age").getAsString()) <= Integer.parseInt(age);
    }

    private static JsonArray page(StandInServer s, Map<String, String> p, Predicate<JsonObject> match, boolean newestFirst) {
        List<JsonObject> titles = new ArrayList<>();
        for (JsonElement e : StartRoutes.list(s, "videos")) {
            JsonObject v = e.getAsJsonObject();
            if (match.test(v) && allowed(v, p.get("age"))) titles.add(DetailsRoutes.summary(s, v));
        }
        // data.json lists titles in the order they were added
        if (newestFirst) Collections.reverse(titles);
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        JsonArray reply = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(page * PAGE_SIZE, titles.size()); i++) {
            reply.add(titles.get(i));
        }
        return reply;
    }

    private static boolean has(JsonObject title, String list, String id) {
        if (!title.has(list)) return false;
        for (JsonElement e : title.getAsJsonArray(list)) {
            if (e.getAsString().equals(id)) return true;
        }
        return false;
    }

    static JsonArray withImages(StandInServer s, JsonArray list) {
        JsonArray reply = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("image_url", DetailsRoutes.url(s, o.get("image_url").getAsString()));
            reply.add(o);
        }
        return reply;
    }
}
