package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The details screen: one title (data.json's "videos", movies and series alike, with their video
 * files or seasons and episodes, genres, countries, stars and related titles), its comments and
 * replies ("comments", a reply has its comment's id as parent_id), the users' favourites
 * ("favorites"), likes and dislikes (each title's "likes" and "dislikes" user ids), watch counts
 * and problem reports ("reports"). Writes change these lists in memory only. Paths of this
 * server's files are sent as full URLs.
 */
public class DetailsRoutes {
    static final int COMMENTS_PAGE = 20;
    static final int FAVORITES_PAGE = 20;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    public static void register(StandInServer s) {
        s.route("getSingleDetails", p -> details(s, p.get("type"), p.get("id"), p.get("userId")));

        s.route("getnumberComments", p -> {
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject c : objects(s, "comments")) {
                if (c.get("videos_id").getAsString().equals(p.get("contentId")) && c.get("parent_id").getAsString().equals("0")) {
                    top.add(0, c);
                }
            }
            return page(s, top, Integer.parseInt(p.getOrDefault("page", "1")), COMMENTS_PAGE);
        });
        s.route("getAllReply", p -> {
            JsonArray reply = new JsonArray();
            for (JsonObject c : objects(s, "comments")) {
                if (c.get("parent_id").getAsString().equals(p.get("commentId"))) reply.add(comment(s, c));
            }
            return reply;
        });
        s.route("postComment", p -> {
            if (user(s, p.get("userId")) == null) return status("error", "ابتدا وارد حساب خود شوید.");
            video(s, p.get("contentId"));
            if (blank(p.get("comment"))) return status("error", "متن نظر خالی است.");
            add(s, p.get("contentId"), p.get("userId"), "0", p.get("comment"), p.get("commentReply"));
            return status("success", "نظر شما ثبت شد.");
        });
        s.route("postReply", p -> {
            if (user(s, p.get("userId")) == null) return status("error", "ابتدا وارد حساب خود شوید.");
            JsonObject parent = find(s, "comments", "comments_id", p.get("commentId"));
            if (parent == null || !parent.get("videos_id").getAsString().equals(p.get("contentId"))) {
                return status("error", "نظر پیدا نشد.");
            }
            if (blank(p.get("commentReply"))) return status("error", "متن پاسخ خالی است.");
            add(s, p.get("contentId"), p.get("userId"), p.get("commentId"), p.get("commentReply"), "0");
            return status("success", "پاسخ شما ثبت شد.");
        });

        s.route("addToFavorite", p -> {
            if (user(s, p.get("userId")) == null) return status("error", "ابتدا وارد حساب خود شوید.");
            video(s, p.get("contentId"));
            if (favorite(s, p.get("userId"), p.get("contentId")) != null) {
                return status("error", "این عنوان در علاقه مندی های شما هست.");
            }
            JsonObject f = new JsonObject();
            f.addProperty("user_id", p.get("userId"));
            f.addProperty("videos_id", p.get("contentId"));
            list(s, "favorites").add(f);
            return status("success", "به علاقه مندی ها اضافه شد.");
        });
        s.route("verifyFavoriteList", p -> favorite(s, p.get("userId"), p.get("contentId")) != null
                ? status("success", "") : status("error", ""));
        s.route("removeFromFavorite", p -> {
            JsonObject f = favorite(s, p.get("userId"), p.get("contentId"));
            if (f == null) return status("error", "این عنوان در علاقه مندی های شما نیست.");
            list(s, "favorites").remove(f);
            return status("success", "از علاقه مندی ها حذف شد.");
        });
        s.route("getFavoriteList", p -> {
            List<JsonObject> titles = new ArrayList<>();
            for (JsonObject f : objects(s, "favorites")) {
                if (f.get("user_id").getAsString().equals(p.get("userId"))) {
                    titles.add(0, summary(s, video(s, f.get("videos_id").getAsString())));
                }
            }
            JsonArray reply = new JsonArray();
            int page = Integer.parseInt(p.getOrDefault("page", "1"));
            for (int i = (page - 1) * FAVORITES_PAGE; i >= 0 && i < Math.min(page * FAVORITES_PAGE, titles.size()); i++) {
                reply.add(titles.get(i));
            }
            return reply;
        });

        s.route("addvideorating", p -> {
            if (user(s, p.get("userId")) == null) return status("error", "ابتدا وارد حساب خود شوید.");
            JsonObject v = video(s, p.get("contentId"));
            String rating = p.get("rating");
            if (!rating.equals("1") && !rating.equals("0")) return status("error", "امتیاز نامعتبر است.");
            unrate(v, p.get("userId"));
            v.getAsJsonArray(rating.equals("1") ? "likes" : "dislikes").add(p.get("userId"));
            return status("success", "امتیاز شما ثبت شد.");
        });
        s.route("verifyvideorating", p -> {
            JsonObject v = video(s, p.get("contentId"));
            int likes = v.getAsJsonArray("likes").size();
            int dislikes = v.getAsJsonArray("dislikes").size();
            JsonObject reply = status(rating(v, p.get("userId")), "");
            reply.addProperty("user_likes_count", String.valueOf(likes));
            reply.addProperty("user_dislikes_count", String.valueOf(dislikes));
            reply.addProperty("user_rates_count", String.valueOf(likes + dislikes));
            return reply;
        });
        s.route("removevideorating", p -> {
            JsonObject v = video(s, p.get("contentId"));
            if (!unrate(v, p.get("userId"))) return status("error", "امتیازی ثبت نکرده اید.");
            return status("success", "امتیاز شما حذف شد.");
        });

        s.route("setwatch_count", p -> count(video(s, p.get("contentId")), "total_view"));
        s.route("setwatch_count_admin", p -> count(video(s, p.get("contentId")), "admin_view"));

        s.route("submitReport", p -> {
            if (user(s, p.get("userId")) == null) return status("error", "ابتدا وارد حساب خود شوید.");
            JsonObject v = video(s, p.get("contentId"));
            JsonObject r = new JsonObject();
            r.addProperty("report_id", String.valueOf(list(s, "reports").size() + 1));
            r.addProperty("user_id", p.get("userId"));
            r.addProperty("video_type", p.get("contentType"));
            r.addProperty("video_id", p.get("contentId"));
            r.add("name", v.get("title"));
            r.addProperty("video", p.get("video"));
            r.addProperty("audio", p.get("audio"));
            r.addProperty("subtitle", p.get("subtitle"));
            r.addProperty("message", p.getOrDefault("message", ""));
            r.addProperty("date", LocalDate.now().toString());
            r.addProperty("status", "pending");
            r.addProperty("admin_reply", "");
            list(s, "reports").add(r);
            return status("success", "گزارش شما ثبت شد.");
        });
    }

    /** One title as the details screen receives it; the type must match the title. */
    static JsonObject details(StandInServer s, String type, String id, String userId) {
        JsonObject v = video(s, id);
        boolean series = v.get("is_tvseries").getAsString().equals("1");
        if (!(series ? "tvseries" : "movie").equals(type)) throw new IllegalArgumentException(id + " is not a " + type);
        JsonObject d = summary(s, v);
        for (String key : new String[]{"description", "slug", "runtime", "age", "enable_download", "tmn_price", "total_view"}) {
            d.add(key, v.get(key));
        }
        d.addProperty("trailer_url", url(s, v.get("trailer_url").getAsString()));
        d.addProperty("intertet_is_free", s.settings().get("internet_is_free").getAsString());
        d.addProperty("user_bought", String.valueOf(bought(s, userId, id)));
        JsonArray genres = new JsonArray();
        for (JsonElement g : v.getAsJsonArray("genre")) {
            JsonObject genre = find(s, "genre", "genre_id", g.getAsString());
            JsonObject out = new JsonObject();
            out.add("genre_id", genre.get("genre_id"));
            out.add("name", genre.get("name"));
            out.add("url", genre.get("url"));
            genres.add(out);
        }
        d.add("genre", genres);
        JsonArray countries = new JsonArray();
        for (JsonElement c : v.getAsJsonArray("country")) {
            JsonObject country = find(s, "country", "country_id", c.getAsString());
            JsonObject out = new JsonObject();
            out.add("country_id", country.get("country_id"));
            out.add("name", country.get("name"));
            out.add("url", country.get("url"));
            countries.add(out);
        }
        d.add("country", countries);
        JsonArray cast = new JsonArray();
        for (JsonElement st : v.getAsJsonArray("stars")) {
            JsonObject star = find(s, "stars", "star_id", st.getAsString());
            JsonObject out = new JsonObject();
            out.add("star_id", star.get("star_id"));
            out.add("name", star.get("star_name"));
            out.addProperty("image_url", url(s, star.get("image_url").getAsString()));
            cast.add(out);
        }
        d.add("cast", cast);
        JsonArray files = new JsonArray();
        if (!series) {
            for (JsonElement f : v.getAsJsonArray("videos")) files.add(media(s, f.getAsJsonObject()));
        }
        d.add("videos", files);
        JsonArray seasons = new JsonArray();
        if (series) {
            for (JsonElement e : v.getAsJsonArray("seasons")) {
                JsonObject season = new JsonObject();
                season.add("seasons_id", e.getAsJsonObject().get("seasons_id"));
                season.add("seasons_name", e.getAsJsonObject().get("seasons_name"));
                JsonArray episodes = new JsonArray();
                for (JsonElement ep : e.getAsJsonObject().getAsJsonArray("episodes")) episodes.add(media(s, ep.getAsJsonObject()));
                season.add("episodes", episodes);
                seasons.add(season);
            }
        }
        d.add("season", seasons);
        JsonArray relatedMovies = new JsonArray();
        JsonArray relatedSeries = new JsonArray();
        for (JsonElement r : v.getAsJsonArray("related")) {
            JsonObject other = video(s, r.getAsString());
            (other.get("is_tvseries").getAsString().equals("1") ? relatedSeries : relatedMovies).add(summary(s, other));
        }
        d.add("related_movie", relatedMovies);
        d.add("related_tvseries", relatedSeries);
        return d;
    }

    /** The fields a title shows in a list (related titles, favourites). */
    static JsonObject summary(StandInServer s, JsonObject v) {
        JsonObject t = new JsonObject();
        for (String key : new String[]{"videos_id", "title", "release", "runtime", "imdb_rating", "video_quality", "is_paid", "is_tvseries", "isPersian"}) {
            t.add(key, v.get(key));
        }
        t.addProperty("poster_url", url(s, v.get("poster_url").getAsString()));
        t.addProperty("thumbnail_url", url(s, v.get("thumbnail_url").getAsString()));
        return t;
    }

    /** A video file or an episode, with its links and subtitles as URLs. */
    static JsonObject media(StandInServer s, JsonObject f) {
        JsonObject m = f.deepCopy();
        for (String key : new String[]{"file_url", "download_url", "image_url"}) {
            if (m.has(key)) m.addProperty(key, url(s, m.get(key).getAsString()));
        }
        for (JsonElement sub : m.getAsJsonArray("subtitle")) {
            sub.getAsJsonObject().addProperty("url", url(s, sub.getAsJsonObject().get("url").getAsString()));
        }
        return m;
    }

    /** A comment or reply as the app receives it, with its writer and the count of its replies. */
    static JsonObject comment(StandInServer s, JsonObject c) {
        JsonObject user = user(s, c.get("user_id").getAsString());
        int replies = 0;
        for (JsonObject other : objects(s, "comments")) {
            if (other.get("parent_id").getAsString().equals(c.get("comments_id").getAsString())) replies++;
        }
        JsonObject out = new JsonObject();
        out.add("comments_id", c.get("comments_id"));
        out.add("videos_id", c.get("videos_id"));
        out.add("user_id", c.get("user_id"));
        out.add("user_name", user.get("name"));
        out.addProperty("user_img_url", url(s, user.get("image_url").getAsString()));
        out.add("comments", c.get("comments"));
        out.add("comment_at", c.get("comment_at"));
        out.add("spoil", c.get("spoil"));
        out.addProperty("reply_count", String.valueOf(replies));
        out.addProperty("is_admin", user.has("is_admin") ? user.get("is_admin").getAsString() : "0");
        out.addProperty("is_liked", rating(video(s, c.get("videos_id").getAsString()), c.get("user_id").getAsString()));
        out.addProperty("is_subscriber", SubscriptionRoutes.active(s, c.get("user_id").getAsString()).isEmpty() ? "0" : "1");
        return out;
    }

    static JsonArray page(StandInServer s, List<JsonObject> comments, int page, int size) {
        JsonArray reply = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(page * size, comments.size()); i++) {
            reply.add(comment(s, comments.get(i)));
        }
        return reply;
    }

    static void add(StandInServer s, String videoId, String userId, String parentId, String text, String spoil) {
        int id = 0;
        for (JsonObject c : objects(s, "comments")) id = Math.max(id, c.get("comments_id").getAsInt());
        JsonObject c = new JsonObject();
        c.addProperty("comments_id", String.valueOf(id + 1));
        c.addProperty("videos_id", videoId);
        c.addProperty("user_id", userId);
        c.addProperty("parent_id", parentId);
        c.addProperty("comments", text);
        c.addProperty("comment_at", LocalDateTime.now().format(TIME));
        c.addProperty("spoil", "1".equals(spoil) ? "1" : "0");
        list(s, "comments").add(c);
    }

    /** "1" liked, "0" disliked, "2" not rated. */
    static String rating(JsonObject v, String userId) {
        if (contains(v.getAsJsonArray("likes"), userId)) return "1";
        if (contains(v.getAsJsonArray("dislikes"), userId)) return "0";
        return "2";
    }

    static boolean unrate(JsonObject v, String userId) {
        boolean removed = false;
        for (String key : new String[]{"likes", "dislikes"}) {
            JsonArray users = v.getAsJsonArray(key);
            for (int i = users.size() - 1; i >= 0; i--) {
                if (users.get(i).getAsString().equals(userId)) {
                    users.remove(i);
                    removed = true;
                }
            }
        }
        return removed;
    }

    static JsonObject count(JsonObject v, String key) {
        v.addProperty(key, String.valueOf(Integer.parseInt(v.has(key) ? v.get(key).getAsString() : "0") + 1));
        return StandInServer.status("success");
    }

    /** Whether the user bought the title alone (data.json's "payments", if any). */
    static boolean bought(StandInServer s, String userId, String videoId) {
        for (JsonObject pay : objects(s, "payments")) {
            if (pay.get("user_id").getAsString().equals(userId) && pay.get("video_id").getAsString().equals(videoId)) return true;
        }
        return false;
    }

    static JsonObject favorite(StandInServer s, String userId, String videoId) {
        for (JsonObject f : objects(s, "favorites")) {
            if (f.get("user_id").getAsString().equals(userId) && f.get("videos_id").getAsString().equals(videoId)) return f;
        }
        return null;
    }

    public static JsonObject video(StandInServer s, String id) {
        JsonObject v = find(s, "videos", "videos_id", id);
        if (v == null) throw new IllegalArgumentException("no title " + id);
        return v;
    }

    static JsonObject user(StandInServer s, String id) {
        return id == null ? null : find(s, "users", "user_id", id);
    }

    static JsonObject find(StandInServer s, String list, String key, String value) {
        for (JsonObject o : objects(s, list)) {
            if (o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    static JsonArray list(StandInServer s, String name) {
        if (!s.data.has(name)) s.data.add(name, new JsonArray());
        return s.data.getAsJsonArray(name);
    }

    static List<JsonObject> objects(StandInServer s, String name) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement e : list(s, name)) objects.add(e.getAsJsonObject());
        return objects;
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) return true;
        }
        return false;
    }

    static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** A path of this server's files as a URL; an empty path stays empty. */
    static String url(StandInServer s, String path) {
        return path.isEmpty() || path.contains("://") ? path : s.url() + path;
    }

    static JsonObject status(String status, String message) {
        JsonObject reply = StandInServer.status(status);
        reply.addProperty("message", message);
        return reply;
    }
}
