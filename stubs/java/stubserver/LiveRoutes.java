/*
 * Paths of the server stand-in (see StubServer) for live access codes.
 */
package stubserver;

import cn.dalvotro.business.parser.ApiRequest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // Access to a live resource by its "live_auth" rule: auth_type 1 checks the password,
        // md5(code + "_" + the app's secret key) as the app hashes it; auth_type 2 lets in the logged-in
        // user if the rule's allowed_users hold them. auth_result 1 lets in, 0 keeps out.
        server.route("/api/v1.0/channel/auth_resource", call -> {
            long resourceId = call.req.get("resource_id").getAsLong();
            JsonObject rule = null;
            for (JsonElement element : store.list("live_auth")) {
                if (element.getAsJsonObject().get("resource_id").getAsLong() == resourceId) {
                    rule = element.getAsJsonObject();
                }
            }
            if (rule == null) {
                throw new StubServer.ApiError(2001, "资源不存在");
            }
            boolean allowed = false;
            if (call.req.get("auth_type").getAsInt() == 1) {
                allowed = rule.has("code") && StubServer.md5(rule.get("code").getAsString() + "_" + ApiRequest.getSecretKey())
                        .equals(call.req.get("password").getAsString());
            } else if (rule.has("allowed_users")) {
                String uid = call.uid();
                for (JsonElement user : rule.getAsJsonArray("allowed_users")) {
                    allowed |= uid.equals(user.getAsString());
                }
            }
            StubServer.log("live access to " + resourceId + ": " + (allowed ? "allowed" : "denied"));
            JsonObject resp = new JsonObject();
            resp.addProperty("auth_result", allowed ? 1 : 0);
            return resp;
        });
    }
}
