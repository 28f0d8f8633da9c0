package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Invites: each user of data.json has the invite code "KR" + user_id. A user may redeem a friend's
 * code once, and a device only once; each redemption is recorded (who invited whom, from which
 * device) and counted for the inviter. The Instagram / Telegram / share-the-app rewards are
 * recorded once per user and source. Neither gives a subscription.
 */
public class InviteRoutes {

    public static void register(StandInServer s) {
        s.route("verifyinvitecode", p -> {
            if (StartRoutes.user(s, "user_id", p.get("userId")) == null) return reply("error", "کاربر یافت نشد");
            JsonObject reply = reply("success", "KR" + p.get("userId"));
            reply.addProperty("user_rates_count", String.valueOf(count(s, "invites", "inviter", p.get("userId"))));
            return reply;
        });
        s.route("verifydevicefreesub", p -> reply("success",
                count(s, "invites", "device", p.get("androidId")) > 0 ? "have_free_sub" : "no_free_sub"));
        s.route("checkuserinvited", p -> count(s, "invites", "invitee", p.get("userId")) > 0
                ? reply("success", "invited") : reply("error", "not_invited"));
        s.route("verifyinvitebyuser", p -> {
            String code = p.getOrDefault("invite_code", "");
            if (code.isEmpty()) return reply("error", "کد دعوت را وارد کنید");
            JsonObject inviter = null;
            for (JsonElement e : StartRoutes.list(s, "users")) {
                if (("KR" + e.getAsJsonObject().get("user_id").getAsString()).equalsIgnoreCase(code)) inviter = e.getAsJsonObject();
            }
            if (inviter == null) return reply("error", "کد دعوت نامعتبر است");
            if (inviter.get("user_id").getAsString().equals(p.get("userId"))) return reply("error", "نمی توانید کد دعوت خود را وارد کنید");
            if (count(s, "invites", "invitee", p.get("userId")) > 0 || count(s, "invites", "device", p.get("androidId")) > 0) {
                return reply("error", "قبلا از کد دعوت استفاده شده است");
            }
            JsonObject invite = new JsonObject();
            invite.add("inviter", inviter.get("user_id"));
            invite.addProperty("invitee", p.get("userId"));
            invite.addProperty("device", p.get("androidId"));
            state(s, "invites").add(invite);
            return reply("success", "کد دعوت ثبت شد");
        });
        s.route("add_telegram_insta_free_sub", p -> {
            for (JsonElement e : state(s, "rewards")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("user").getAsString().equals(p.get("userId")) && r.get("source").getAsString().equals(p.get("android_sub_source"))) {
                    return reply("error", "قبلا ثبت شده است");
                }
            }
            JsonObject reward = new JsonObject();
            reward.addProperty("user", p.get("userId"));
            reward.addProperty("device", p.get("androidId"));
            reward.addProperty("source", p.get("android_sub_source"));
            state(s, "rewards").add(reward);
            return reply("success", "درخواست شما ثبت شد");
        });
    }

    static JsonObject reply(String status, String message) {
        JsonObject reply = StandInServer.status(status);
        reply.addProperty("message", message);
        return reply;
    }

    static JsonArray state(StandInServer s, String name) {
        if (!s.data.has(name)) s.data.add(name, new JsonArray());
        return s.data.getAsJsonArray(name);
    }

    static int count(StandInServer s, String name, String field, String value) {
        int n = 0;
        for (JsonElement e : state(s, name)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) n++;
        }
        return n;
    }
}
