package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Search: the titles of data.json's "videos" that match every argument, a page at a time: the text
 * within the title (any case; empty matches all), the type (the app sends "movie": the titles,
 * movies and series alike), the release years from yearMin to yearMax, the IMDb rating from
 * secondMin to secondMax, a genre and a country (0: any), a live TV category (0: any; a title is
 * in none) and the age chosen in the app.
 */
public class SearchRoutes {
    public static final int PAGE_SIZE = 3;

    public static void register(StandInServer s) {
        s.route("getSearchData", p -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject v : DetailsRoutes.objects(s, "videos")) {
                if (matches(v, p)) found.add(DetailsRoutes.summary(s, v));
            }
            int page = Integer.parseInt(p.getOrDefault("page", "1"));
            JsonArray movie = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(page * PAGE_SIZE, found.size()); i++) {
                movie.add(found.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.add("movie", movie);
            return reply;
        });
    }

    private static boolean matches(JsonObject v, Map<String, String> p) {
        int year = Integer.parseInt(v.get("release").getAsString());
        double rating = Double.parseDouble(v.get("imdb_rating").getAsString());
        return p.getOrDefault("type", "").contains("movie")
                && v.get("title").getAsString().toLowerCase().contains(p.getOrDefault("query", "").toLowerCase())
                && year >= number(p, "yearMin") && year <= number(p, "yearMax")
                && rating >= number(p, "secondMin") && rating <= number(p, "secondMax")
                && (number(p, "genreId") == 0 || DetailsRoutes.contains(v.getAsJsonArray("genre"), p.get("genreId")))
                && (number(p, "countryId") == 0 || DetailsRoutes.contains(v.getAsJsonArray("country"), p.get("countryId")))
                && number(p, "tvCategoryId") == 0
                && ListRoutes.allowed(v, p.get("age"));
    }

    private static int number(Map<String, String> p, String name) {
        return Integer.parseInt(p.get(name));
    }
}
