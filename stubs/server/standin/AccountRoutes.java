package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The account tab: the parental-control password check against data.json's "users", movie
 * requests (kept in "movie_requests"), signing a device out (kept in "sign_outs"), the user's
 * problem reports ("reports", which DetailsRoutes' submitReport adds to), the user's single-title
 * purchases ("payments": none in the data, as every user is unpaid) and the subscription plans
 * ("packages").
 */
public class AccountRoutes {

    public static void register(StandInServer s) {
        s.route("check_password", p -> {
            JsonObject user = DetailsRoutes.user(s, p.get("userId"));
            return StandInServer.status(user != null && user.get("password").getAsString().equals(p.get("password")) ? "success" : "error");
        });
        s.route("submitRequest", p -> {
            JsonObject request = new JsonObject();
            for (String key : new String[]{"name", "email", "movieName", "message"}) {
                if (DetailsRoutes.blank(p.get(key))) return DetailsRoutes.status("error", "همه فیلدها را پر کنید");
                request.addProperty(key, p.get(key));
            }
            DetailsRoutes.list(s, "movie_requests").add(request);
            return StandInServer.status("success");
        });
        s.route("setlog_ot_user", p -> {
            if (DetailsRoutes.user(s, p.get("userId")) == null) return StandInServer.status("error");
            JsonObject signOut = new JsonObject();
            signOut.addProperty("user_id", p.get("userId"));
            signOut.addProperty("device_id", p.get("deviceId"));
            DetailsRoutes.list(s, "sign_outs").add(signOut);
            return StandInServer.status("success");
        });
        // newest first
        s.route("getReports", p -> {
            JsonArray reply = new JsonArray();
            for (JsonObject r : DetailsRoutes.objects(s, "reports")) {
                if (!r.get("user_id").getAsString().equals(p.get("userId"))) continue;
                JsonObject out = new JsonObject();
                for (String key : new String[]{"name", "date", "admin_reply", "message", "status", "video_type", "video_id"}) {
                    out.add(key, r.get(key));
                }
                reply.add(out);
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = reply.size() - 1; i >= 0; i--) newestFirst.add(reply.get(i));
            return newestFirst;
        });
        s.route("getpayments", p -> {
            JsonArray reply = new JsonArray();
            for (JsonObject pay : DetailsRoutes.objects(s, "payments")) {
                if (!pay.get("user_id").getAsString().equals(p.get("userId"))) continue;
                JsonObject v = DetailsRoutes.video(s, pay.get("video_id").getAsString());
                JsonObject out = new JsonObject();
                out.add("name", v.get("title"));
                out.add("date", pay.get("date"));
                out.addProperty("video_type", v.get("is_tvseries").getAsString().equals("1") ? "tvseries" : "movie");
                out.add("video_id", v.get("videos_id"));
                reply.add(out);
            }
            return reply;
        });
        s.route("getPackages", p -> DetailsRoutes.list(s, "packages"));
    }
}
