/*
 * Paths of the server stand-in (see StubServer) for comments and likes of contents.
 * Seed keys: "comments" (each with a status: only "approved" ones are listed; new ones wait as
 * "awaiting review"), "likes" (one record a user and liked item; a visitor's, with no login, is
 * user -1 as the app keeps it, one a device by the mid of the call) and "comment_banned_words"
 * (words a comment may not contain).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CommentRoutes {

    static final String APPROVED = "approved";
    static final String AWAITING_REVIEW = "awaiting review";

    /** The user the app keeps a visitor's likes under. */
    static final String VISITOR = "-1";

    private CommentRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // Approved comments of a content, newest first; start and end are 1-based positions,
        // both included (the app asks 0..10 first, then size+1..size+11).
        server.route("/api/v1.0/channel/commentary", call -> {
            int contentId = call.req.get("content_id").getAsInt();
            List<JsonObject> sorted = new ArrayList<>();
            for (JsonElement element : store.list("comments")) {
                JsonObject comment = element.getAsJsonObject();
                if (comment.get("content_id").getAsInt() == contentId
                        && APPROVED.equals(comment.get("status").getAsString())) {
                    sorted.add(comment);
                }
            }
            sorted.sort((a, b) -> Long.compare(b.get("comment_time").getAsLong(), a.get("comment_time").getAsLong()));
            JsonArray page = new JsonArray();
            for (JsonObject comment : Store.page(sorted, call.req.get("start").getAsInt(),
                    call.req.get("end").getAsInt())) {
                page.add(listed(store, comment, call.uid));
            }
            JsonObject resp = new JsonObject();
            resp.add("comment_list", page);
            resp.addProperty("comment_count", sorted.size());
            return resp;
        });

        // A logged-in user's comment (p_comment_id 0) or reply, kept awaiting review.
        server.route("/api/v1.0/channel/comment", call -> {
            String uid = call.uid();
            int contentId = call.req.get("content_id").getAsInt();
            String text = call.req.has("commentary") ? call.req.get("commentary").getAsString().trim() : "";
            if (text.isEmpty()) {
                throw new StubServer.ApiError(2001, "评论内容不能为空");
            }
            for (JsonElement word : store.list("comment_banned_words")) {
                if (text.contains(word.getAsString())) {
                    throw new StubServer.ApiError(2001, "评论含有敏感词，请修改后再提交");
                }
            }
            if (content(store, contentId) == null) {
                throw new StubServer.ApiError(2001, "内容不存在");
            }
            int parent = call.req.has("p_comment_id") ? call.req.get("p_comment_id").getAsInt() : 0;
            if (parent != 0 && comment(store, parent) == null) {
                throw new StubServer.ApiError(2001, "回复的评论不存在");
            }
            JsonObject gps = call.req.has("gps") ? call.req.getAsJsonObject("gps") : new JsonObject();
            JsonObject comment = new JsonObject();
            comment.addProperty("comment_id", nextId(store.list("comments"), "comment_id", 5001));
            comment.addProperty("content_id", contentId);
            comment.addProperty("p_comment_id", parent);
            comment.addProperty("uid", uid);
            comment.addProperty("user_name", userName(store, uid));
            comment.addProperty("head_portrait", "");
            comment.addProperty("area_name", "");
            comment.addProperty("commentary", text);
            comment.addProperty("comment_time", System.currentTimeMillis() / 1000);
            comment.addProperty("helpful_count", 0);
            comment.add("gps", gps);
            comment.addProperty("status", AWAITING_REVIEW);
            store.list("comments").add(comment);
            StubServer.log("comment " + comment.get("comment_id") + " at " + gps + " awaiting review: " + text);
            JsonObject resp = new JsonObject();
            resp.add("comment_id", comment.get("comment_id"));
            resp.addProperty("area_name", "");
            return resp;
        });

        // A like of a content (comment_id 0) or of an approved comment, once a user or a visitor's device.
        server.route("/api/v1.0/channel/beHelpful", call -> {
            String uid = call.uid != null || !call.common.has("mid") ? call.uid() : VISITOR;
            String mid = call.uid == null ? call.common.get("mid").getAsString() : "";
            int contentId = call.req.get("content_id").getAsInt();
            int commentId = call.req.has("comment_id") ? call.req.get("comment_id").getAsInt() : 0;
            JsonObject liked = commentId == 0 ? content(store, contentId) : comment(store, commentId);
            if (liked == null || commentId != 0 && !APPROVED.equals(liked.get("status").getAsString())) {
                throw new StubServer.ApiError(2001, "点赞的内容不存在");
            }
            for (JsonElement element : store.list("likes")) {
                JsonObject like = element.getAsJsonObject();
                if (uid.equals(like.get("uid").getAsString())
                        && mid.equals(like.has("mid") ? like.get("mid").getAsString() : "")
                        && like.get("content_id").getAsInt() == contentId && like.get("comment_id").getAsInt() == commentId) {
                    throw new StubServer.ApiError(2003, "您已经赞过");
                }
            }
            JsonObject like = new JsonObject();
            like.addProperty("useful_id", nextId(store.list("likes"), "useful_id", 1));
            like.addProperty("uid", uid);
            if (!mid.isEmpty()) {
                like.addProperty("mid", mid);
            }
            like.addProperty("content_id", contentId);
            like.addProperty("comment_id", commentId);
            like.addProperty("useful_type", call.req.has("useful_type") ? call.req.get("useful_type").getAsInt() : 0);
            store.list("likes").add(like);
            liked.addProperty("helpful_count", liked.get("helpful_count").getAsInt() + 1);
            JsonObject resp = new JsonObject();
            resp.addProperty("expired", 0);
            resp.addProperty("uid", uid);
            resp.add("useful_id", like.get("useful_id"));
            return resp;
        });
    }

    /** A comment as the list shows it: the fields CommentDetail reads. */
    private static JsonObject listed(Store store, JsonObject comment, String uid) {
        JsonObject out = new JsonObject();
        for (String key : new String[] {"comment_id", "content_id", "p_comment_id", "user_name", "head_portrait",
                "area_name", "commentary", "comment_time"}) {
            out.add(key, comment.get(key));
        }
        boolean done = false;
        for (JsonElement element : store.list("likes")) {
            JsonObject like = element.getAsJsonObject();
            done |= like.get("comment_id").getAsInt() == comment.get("comment_id").getAsInt()
                    && like.get("uid").getAsString().equals(uid);
        }
        out.addProperty("has_user_done", done);
        JsonObject helpful = new JsonObject();
        helpful.addProperty("helpful_type", 0);
        helpful.add("helpful_count", comment.get("helpful_count"));
        JsonArray helpfulInfo = new JsonArray();
        helpfulInfo.add(helpful);
        out.add("helpful_info", helpfulInfo);
        out.addProperty("comment_count", approved(store, "p_comment_id", comment.get("comment_id").getAsInt()));
        return out;
    }

    private static JsonObject content(Store store, int contentId) {
        for (JsonElement element : store.list("contents")) {
            if (element.getAsJsonObject().get("content_id").getAsInt() == contentId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject comment(Store store, int commentId) {
        for (JsonElement element : store.list("comments")) {
            if (element.getAsJsonObject().get("comment_id").getAsInt() == commentId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's name as the accounts keep it, else the uid. */
    private static String userName(Store store, String uid) {
        for (JsonElement element : store.list("users")) {
            JsonObject user = element.getAsJsonObject();
            if (uid.equals(user.get("uid").getAsString())) {
                return user.get("userName").getAsString();
            }
        }
        return uid;
    }

    /** A content as the lists give it: a copy with its count of approved comments. */
    static JsonObject counted(Store store, JsonObject content) {
        JsonObject out = content.deepCopy();
        out.addProperty("comments_num", approved(store, "content_id", content.get("content_id").getAsInt()));
        return out;
    }

    /** How many approved comments have the given id under the key (their content, or the comment they answer). */
    private static int approved(Store store, String key, int id) {
        int count = 0;
        for (JsonElement element : store.list("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get(key).getAsInt() == id && APPROVED.equals(comment.get("status").getAsString())) {
                count++;
            }
        }
        return count;
    }

    private static int nextId(JsonArray list, String key, int first) {
        int next = first;
        for (JsonElement element : list) {
            next = Math.max(next, element.getAsJsonObject().get(key).getAsInt() + 1);
        }
        return next;
    }
}
