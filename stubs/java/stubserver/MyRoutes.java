/*
 * Paths of the server stand-in (see StubServer) for the 'my' tab: feedback and the update check.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MyRoutes {

    private MyRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("/api/v1.0/my/user_feedback", call -> {
            if (!call.req.has("thoughts_desc") || call.req.get("thoughts_desc").getAsString().trim().isEmpty()) {
                throw new StubServer.ApiError(2001, "反馈内容不能为空");
            }
            JsonObject feedback = call.req.deepCopy();
            feedback.addProperty("feedback_id", store.list("feedback").size() + 1);
            feedback.addProperty("uid", call.uid);
            store.list("feedback").add(feedback);
            JsonObject resp = new JsonObject();
            resp.add("feedback_id", feedback.get("feedback_id"));
            return resp;
        });

        // The newest version the seed lists; its package is served under {base}/files/.
        server.route("/api/v1.0/my/check_version", call -> {
            JsonObject latest = new JsonObject();
            for (JsonElement version : store.list("versions")) {
                JsonObject v = version.getAsJsonObject();
                if (!latest.has("version_code") || v.get("version_code").getAsInt() > latest.get("version_code").getAsInt()) {
                    latest = v;
                }
            }
            return latest;
        });
    }
}
