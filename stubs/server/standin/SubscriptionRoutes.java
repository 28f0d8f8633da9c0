package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Subscriptions: a user's history (running and past ones) and cancelling a running one. They are
 * data.json's "subscriptions" (each with id, user_id, plan_title, start_date, expire_date as
 * dd-MM-yyyy, status) and those a test gives with StandInServer.giveSubscription: the server
 * grants none itself, so every other user stays unpaid.
 */
public class SubscriptionRoutes {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    public static void register(StandInServer s) {
        s.route("getSubscriptionHistory", p -> {
            JsonObject reply = new JsonObject();
            JsonArray active = new JsonArray();
            JsonArray inactive = new JsonArray();
            for (JsonObject sub : of(s, p.get("userId"))) {
                (isActive(sub) ? active : inactive).add(sub);
            }
            reply.add("active_subscription", active);
            reply.add("inactive_subscription", inactive);
            return reply;
        });
        s.route("cancelSubscription", p -> {
            for (JsonObject sub : active(s, p.get("userId"))) {
                if (sub.get("id").getAsString().equals(p.get("subscriptionId"))) {
                    sub.addProperty("status", "cancelled");
                    return StandInServer.status("success");
                }
            }
            throw new IllegalArgumentException("no running subscription " + p.get("subscriptionId"));
        });
    }

    static JsonArray all(StandInServer s) {
        if (!s.data.has("subscriptions")) s.data.add("subscriptions", new JsonArray());
        return s.data.getAsJsonArray("subscriptions");
    }

    static List<JsonObject> of(StandInServer s, String userId) {
        List<JsonObject> subs = new ArrayList<>();
        for (JsonElement e : all(s)) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(userId)) subs.add(e.getAsJsonObject());
        }
        return subs;
    }

    /** Running: neither cancelled nor past its expire date. */
    static boolean isActive(JsonObject sub) {
        return sub.get("status").getAsString().equals("active")
                && !LocalDate.parse(sub.get("expire_date").getAsString(), DATE).isBefore(LocalDate.now());
    }

    /** The user's running subscriptions; empty for an unpaid user. */
    public static List<JsonObject> active(StandInServer s, String userId) {
        List<JsonObject> running = new ArrayList<>();
        for (JsonObject sub : of(s, userId)) {
            if (isActive(sub)) running.add(sub);
        }
        return running;
    }

    static String give(StandInServer s, String userId, String planTitle, int days) {
        JsonObject sub = new JsonObject();
        sub.addProperty("id", String.valueOf(all(s).size() + 1));
        sub.addProperty("user_id", userId);
        sub.addProperty("plan_title", planTitle);
        sub.addProperty("start_date", LocalDate.now().format(DATE));
        sub.addProperty("expire_date", LocalDate.now().plusDays(days).format(DATE));
        sub.addProperty("status", "active");
        all(s).add(sub);
        return sub.get("id").getAsString();
    }
}
