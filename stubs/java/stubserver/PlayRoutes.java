/*
 * Paths of the server stand-in (see StubServer) for what the players report: referrals, play counts, study progress.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PlayRoutes {

    private static final Pattern DURATION = Pattern.compile("[?&]duration=(\\d+)");

    private PlayRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // Related contents: the others of the content's sub-channel first, then those of the
        // other sub-channels of its channel; start is 1-based, end inclusive, -1 for all.
        server.route("/api/v1.0/channel/referralInfo_v2", call -> {
            JsonObject content = content(store, call.req.get("content_id").getAsLong());
            long subchnl = content.get("subchnl_id").getAsLong();
            long channel = parentOf(store, subchnl);
            JsonArray related = new JsonArray();
            for (JsonElement other : store.list("contents")) {
                JsonObject item = other.getAsJsonObject();
                if (item != content && item.get("subchnl_id").getAsLong() == subchnl) {
                    related.add(CommentRoutes.counted(store, item));
                }
            }
            for (JsonElement other : store.list("contents")) {
                JsonObject item = other.getAsJsonObject();
                long itemSubchnl = item.get("subchnl_id").getAsLong();
                if (itemSubchnl != subchnl && parentOf(store, itemSubchnl) == channel) {
                    related.add(CommentRoutes.counted(store, item));
                }
            }
            int start = call.req.has("start") ? call.req.get("start").getAsInt() : 1;
            int end = call.req.has("end") ? call.req.get("end").getAsInt() : -1;
            JsonArray page = new JsonArray();
            for (int i = Math.max(start, 1); i <= related.size() && (end < 0 || i <= end); i++) {
                page.add(related.get(i - 1));
            }
            JsonObject resp = new JsonObject();
            resp.add("content_list", page);
            return resp;
        });

        // One more play or view of a content: its attention_degree goes up by one.
        server.route("/api/v1.0/channel/attention", call -> {
            JsonObject content = content(store, call.req.get("content_id").getAsLong());
            int degree = content.get("attention_degree").getAsInt() + 1;
            content.addProperty("attention_degree", degree);
            JsonObject resp = new JsonObject();
            resp.addProperty("attention_degree", degree);
            return resp;
        });

        // Study time of a logged-in user on an online-learning course (resourceId is its
        // course_num): each report adds its len (seconds) to the user's learn record of the
        // course (the "learn_records" item that learnRecord lists by userMobile; a seeded record
        // without len has studied its learnProgress share of the course), keeps the last url and
        // duration (the playback position, s) and sets learnProgress to len over the course's
        // length (the sum of its lessons' lengths, the "duration" of their links).
        server.route("/api/v1.0/onlineLearn/course/progressReport", call -> {
            String uid = call.uid();
            String resourceId = call.req.get("resourceId").getAsString();
            String mobile = call.req.has("mobile") ? call.req.get("mobile").getAsString() : "";
            long contentId = -1;
            int length = 0;
            for (JsonElement element : store.list("contents")) {
                JsonObject item = element.getAsJsonObject();
                if (resourceId.equals(item.get("course_num").getAsString())) {
                    contentId = item.get("content_id").getAsLong();
                    for (JsonElement resource : item.getAsJsonArray("content_resource")) {
                        Matcher m = DURATION.matcher(resource.getAsJsonObject().get("resource_link").getAsString());
                        length += m.find() ? Integer.parseInt(m.group(1)) : 0;
                    }
                }
            }
            if (contentId < 0) {
                throw new StubServer.ApiError(2001, "课程不存在");
            }
            JsonObject record = null;
            for (JsonElement element : store.list("learn_records")) {
                JsonObject item = element.getAsJsonObject();
                if (mobile.equals(item.get("userMobile").getAsString())
                        && item.get("contentId").getAsLong() == contentId) {
                    record = item;
                }
            }
            if (record == null) {
                record = new JsonObject();
                record.addProperty("userMobile", mobile);
                record.addProperty("contentId", contentId);
                store.list("learn_records").add(record);
            }
            int len = (record.has("len") ? record.get("len").getAsInt()
                    : record.has("learnProgress") ? record.get("learnProgress").getAsInt() * length / 100 : 0)
                    + call.req.get("len").getAsInt();
            record.addProperty("uid", uid);
            record.addProperty("resourceId", resourceId);
            record.addProperty("len", len);
            record.add("duration", call.req.get("duration"));
            record.addProperty("learnProgress", length <= 0 ? 0 : Math.min(100, len * 100 / length));
            for (String key : new String[] {"url", "name"}) {
                if (call.req.has(key)) {
                    record.add(key, call.req.get(key));
                }
            }
            StubServer.log("progress of " + mobile + " on " + resourceId + ": " + len + " s");
            return new JsonObject();
        });
    }

    private static JsonObject content(Store store, long contentId) throws StubServer.ApiError {
        for (JsonElement element : store.list("contents")) {
            if (element.getAsJsonObject().get("content_id").getAsLong() == contentId) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError(2001, "内容不存在");
    }

    private static long parentOf(Store store, long subchnlId) {
        for (JsonElement element : store.list("subchannels")) {
            if (element.getAsJsonObject().get("subchnl_id").getAsLong() == subchnlId) {
                return element.getAsJsonObject().get("parent_id").getAsLong();
            }
        }
        return -1;
    }
}
