package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Live TV: the channels of a category, a page at a time, from data.json's "live_tv" (the categories
 * themselves are data.json's "tv_category", sent with the configuration). Stream and thumbnail
 * paths in the data are files of this server; they are sent as full URLs.
 */
public class LiveTvRoutes {
    static final int PAGE_SIZE = 10;

    public static void register(StandInServer s) {
        s.route("getTvChannelByCategory", p -> {
            int page = Integer.parseInt(p.getOrDefault("page", "1"));
            JsonArray inCategory = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("live_tv")) {
                if (e.getAsJsonObject().get("live_tv_category_id").getAsString().equals(p.get("id"))) {
                    inCategory.add(channel(s, e.getAsJsonObject()));
                }
            }
            JsonArray reply = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(page * PAGE_SIZE, inCategory.size()); i++) {
                reply.add(inCategory.get(i));
            }
            return reply;
        });
    }

    /** A channel as the app receives it: paths of this server become URLs (rtmp:// for rtmp). */
    public static JsonObject channel(StandInServer s, JsonObject data) {
        JsonObject c = data.deepCopy();
        String stream = c.get("stream_url").getAsString();
        if (!stream.contains("://")) {
            String base = s.url() + stream;
            c.addProperty("stream_url", c.get("stream_from").getAsString().equals("rtmp") ? base.replaceFirst("^http", "rtmp") : base);
        }
        c.addProperty("thumbnail_url", s.url() + c.get("thumbnail_url").getAsString());
        return c;
    }
}
