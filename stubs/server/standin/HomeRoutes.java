package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The home screen and its notifications: data.json's two sliders, all genres and countries, the
 * live TV channels, and each genre with its titles within the age chosen in the app; the
 * notifications (data.json's "notifications") newest first, as the slides of a slider. Image and
 * action paths in the data are files of this server; they are sent as URLs.
 */
public class HomeRoutes {

    public static void register(StandInServer s) {
        s.route("getHomeContent", p -> {
            JsonObject reply = new JsonObject();
            reply.add("slider", slider(s, s.data.getAsJsonObject("slider")));
            reply.add("slider_second", slider(s, s.data.getAsJsonObject("slider_second")));
            JsonArray genres = ListRoutes.withImages(s, StartRoutes.list(s, "genre"));
            JsonArray rows = new JsonArray();
            for (JsonElement e : genres) {
                JsonObject genre = e.getAsJsonObject();
                JsonObject row = genre.deepCopy();
                JsonArray videos = new JsonArray();
                for (JsonObject v : DetailsRoutes.objects(s, "videos")) {
                    if (DetailsRoutes.contains(v.getAsJsonArray("genre"), genre.get("genre_id").getAsString())
                            && ListRoutes.allowed(v, p.get("age"))) {
                        JsonObject video = DetailsRoutes.summary(s, v);
                        for (String key : new String[]{"slug", "description", "total_view"}) video.add(key, v.get(key));
                        videos.add(video);
                    }
                }
                row.add("videos", videos);
                rows.add(row);
            }
            reply.add("all_genre", genres);
            reply.add("all_country", ListRoutes.withImages(s, StartRoutes.list(s, "country")));
            JsonArray channels = new JsonArray();
            for (JsonElement e : StartRoutes.list(s, "live_tv")) channels.add(LiveTvRoutes.channel(s, e.getAsJsonObject()));
            reply.add("featured_tv_channel", channels);
            reply.add("features_genre_and_movie", rows);
            return reply;
        });
        s.route("getnotifContent", p -> {
            List<JsonObject> newestFirst = DetailsRoutes.objects(s, "notifications");
            newestFirst.sort((a, b) -> Integer.parseInt(b.get("id").getAsString()) - Integer.parseInt(a.get("id").getAsString()));
            JsonArray slides = new JsonArray();
            for (JsonObject n : newestFirst) slides.add(n);
            JsonObject notifications = new JsonObject();
            notifications.addProperty("slider_type", "image");
            notifications.add("slide", slides);
            JsonObject reply = new JsonObject();
            reply.add("slider", slider(s, notifications));
            return reply;
        });
    }

    private static JsonObject slider(StandInServer s, JsonObject data) {
        JsonObject slider = data.deepCopy();
        for (JsonElement e : slider.getAsJsonArray("slide")) {
            JsonObject slide = e.getAsJsonObject();
            slide.addProperty("image_link", DetailsRoutes.url(s, slide.get("image_link").getAsString()));
            if (slide.get("action_type").getAsString().equals("webview")) {
                slide.addProperty("action_url", DetailsRoutes.url(s, slide.get("action_url").getAsString()));
            }
        }
        return slider;
    }
}
