package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

/**
 * Start-up and sign-in: the app's configuration (settings, genres, countries and live TV
 * categories from data.json), a signed-in user's subscription status, and signing in against
 * data.json's "users" (each with user_id, name, email, password, image_url). The probe ("test")
 * and the country lookup ("json/") are StandInServer's own.
 */
public class StartRoutes {

    public static void register(StandInServer s) {
        s.route("getConfigurationData", p -> {
            JsonObject set = s.settings();
            JsonObject app = new JsonObject();
            app.add("mandatory_login", set.get("mandatory_login"));
            app.add("login_limit", set.get("login_limit"));
            app.addProperty("support_link", s.url() + set.get("support_link").getAsString());
            app.add("support_type", set.get("support_type"));
            app.add("shop_site_url", set.get("terms_link"));
            app.add("adm_download_link", set.get("copyright"));
            app.add("vlc_download_link", set.get("contact_link"));
            app.add("mx_download_link", set.get("landing_page"));
            app.add("genre_visible", set.get("share_visible"));
            app.add("country_visible", set.get("country_visible"));
            app.add("program_guide_enable", set.get("live_tv_visible"));
            app.add("video_not_played", set.get("external_player"));
            app.add("website_url", set.get("counting_visible"));
            app.add("trailer_not_played", set.get("internal_download"));
            app.add("downloads_link", set.get("external_download"));
            JsonObject payment = new JsonObject();
            payment.add("razorpay_enable", set.get("razorpay_enable"));
            payment.add("razorpay_key_id", set.get("razorpay_key_id"));
            payment.add("offline_payment_enable", set.get("offline_payment_enable"));
            payment.addProperty("paypal_client_id", s.url() + set.get("intro_video").getAsString());
            payment.add("currency_symbol", set.get("currency_symbol"));
            payment.add("razorpay_exchange_rate", set.get("login_check"));
            // every user is unpaid: neither the app nor its downloads are ever free
            payment.addProperty("razorpay_key_secret", "0");
            payment.addProperty("paypal_email", "0");
            payment.add("offline_payment_title", set.get("subscribe_link"));
            payment.add("offline_payment_instruction", set.get("login_open"));
            JsonObject apk = new JsonObject();
            apk.add("version_code", set.get("latest_version_code"));
            apk.add("version_name", set.get("latest_version_name"));
            apk.add("whats_new", set.get("whats_new"));
            apk.add("apk_url", set.get("apk_url"));
            apk.add("is_skipable", set.get("update_skipable"));
            JsonObject reply = new JsonObject();
            reply.add("app_config", app);
            reply.add("payment_config", payment);
            reply.add("apk_version_info", apk);
            reply.add("genre", list(s, "genre"));
            reply.add("country", list(s, "country"));
            reply.add("tv_category", list(s, "tv_category"));
            return reply;
        });
        // A user the server knows is valid ("1"); an id it does not know (a deleted account) is
        // not ("0"). Status is "active" only while a subscription runs.
        s.route("getActiveStatusappNew", p -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("user_valid_id", user(s, "user_id", p.get("userId")) != null ? "1" : "0");
            List<JsonObject> running = SubscriptionRoutes.active(s, p.get("userId"));
            if (running.isEmpty()) {
                reply.addProperty("status", "inactive");
                reply.addProperty("package_title", "Free");
                reply.addProperty("expire_date", "");
                reply.addProperty("expire_time", "0000000000");
            } else {
                JsonObject sub = running.get(running.size() - 1);
                LocalDate expire = LocalDate.parse(sub.get("expire_date").getAsString(), SubscriptionRoutes.DATE);
                reply.addProperty("status", "active");
                reply.add("package_title", sub.get("plan_title"));
                reply.add("expire_date", sub.get("expire_date"));
                reply.addProperty("expire_time", String.valueOf(expire.atStartOfDay().toEpochSecond(ZoneOffset.UTC)));
            }
            return reply;
        });
        s.route("login", p -> {
            JsonObject user = user(s, "email", p.get("email"));
            if (user == null || !user.get("password").getAsString().equals(p.get("password"))) {
                JsonObject reply = StandInServer.status("error");
                reply.addProperty("message", "ایمیل یا رمز عبور اشتباه است");
                return reply;
            }
            JsonObject reply = StandInServer.status("success");
            reply.add("user_id", user.get("user_id"));
            reply.add("name", user.get("name"));
            reply.add("email", user.get("email"));
            reply.addProperty("image_url", s.url() + user.get("image_url").getAsString());
            return reply;
        });
    }

    static JsonArray list(StandInServer s, String name) {
        return s.data.has(name) ? s.data.getAsJsonArray(name) : new JsonArray();
    }

    static JsonObject user(StandInServer s, String field, String value) {
        for (JsonElement e : list(s, "users")) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }
}
