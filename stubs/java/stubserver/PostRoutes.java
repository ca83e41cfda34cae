/*
 * Paths of the server stand-in (see StubServer) for the buy/sell posts board: search of approved
 * posts, publishing (kept awaiting review), a post with its comments, commenting, a user's own
 * posts and deleting them. Positions of start/end count from 1, both ends included.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class PostRoutes {

    /** post_status: awaiting review, approved (see MyPostItem). */
    static final int AWAITING_REVIEW = 1;
    static final int APPROVED = 2;

    /** Words the review rejects outright, with the message the app shows on 2001. */
    static final String[] REJECTED_WORDS = {"赌博", "代考", "发票"};
    static final String REJECTED_MESSAGE = "内容含有敏感词，请修改后再发布";

    private PostRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("/api/v1.0/post/post_search", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : store.list("posts")) {
                JsonObject post = element.getAsJsonObject();
                if (post.get("post_status").getAsInt() == APPROVED && ofType(post, call.req)
                        && matches(post, call.req)) {
                    found.add(post);
                }
            }
            JsonObject resp = new JsonObject();
            resp.add("postExtList", page(store, found, call.req, false));
            return resp;
        });

        server.route("/api/v1.0/post/post_add", call -> {
            String uid = call.uid();
            String title = text(call.req, "post_title");
            String content = text(call.req, "post_content");
            if (title.isEmpty() || content.isEmpty()) {
                throw new StubServer.ApiError(2001, "标题和内容不能为空");
            }
            checkWords(title + content);
            JsonObject post = new JsonObject();
            post.addProperty("post_id", nextId(store.list("posts"), "post_id"));
            post.addProperty("uid", uid);
            post.addProperty("post_type", text(call.req, "post_type"));
            post.addProperty("post_title", title);
            post.addProperty("post_content", content);
            post.addProperty("post_date", System.currentTimeMillis() / 1000);
            post.addProperty("post_user_name", userName(store, uid));
            post.addProperty("post_head_portrait", "");
            post.addProperty("area_name", "");
            post.addProperty("post_status", AWAITING_REVIEW);
            store.list("posts").add(post);
            StubServer.log("post " + post.get("post_id") + " by " + uid + " at " + call.req.get("gps") + " awaiting review");
            JsonObject resp = new JsonObject();
            resp.add("post_id", post.get("post_id"));
            return resp;
        });

        server.route("/api/v1.0/post/post_detail", call -> {
            JsonObject post = visiblePost(store, call);
            List<JsonObject> comments = new ArrayList<>();
            for (JsonElement element : store.list("post_comments")) {
                JsonObject comment = element.getAsJsonObject();
                if (comment.get("post_id").getAsLong() == post.get("post_id").getAsLong()
                        && comment.get("status").getAsInt() == APPROVED) {
                    comments.add(comment);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject approved : Store.page(comments, call.req.get("start").getAsInt(),
                    call.req.get("end").getAsInt())) {
                JsonObject comment = approved.deepCopy();
                comment.remove("uid");
                comment.remove("status");
                list.add(comment);
            }
            JsonObject resp = new JsonObject();
            resp.add("postExt", shown(store, post, false));
            resp.add("postCommentExtList", list);
            return resp;
        });

        server.route("/api/v1.0/post/post_comment_add", call -> {
            String uid = call.uid();
            JsonObject post = visiblePost(store, call);
            String content = text(call.req, "comment_content");
            if (content.isEmpty()) {
                throw new StubServer.ApiError(2001, "评论内容不能为空");
            }
            checkWords(content);
            JsonObject comment = new JsonObject();
            comment.addProperty("comment_id", nextId(store.list("post_comments"), "comment_id"));
            comment.add("post_id", post.get("post_id"));
            comment.addProperty("uid", uid);
            comment.addProperty("comment_content", content);
            comment.addProperty("comment_date", System.currentTimeMillis() / 1000);
            comment.addProperty("comment_user_name", userName(store, uid));
            comment.addProperty("comment_user_head_portrait", "");
            comment.addProperty("area_name", "");
            comment.addProperty("status", AWAITING_REVIEW);
            store.list("post_comments").add(comment);
            StubServer.log("comment " + comment.get("comment_id") + " on post " + post.get("post_id")
                    + " at " + call.req.get("gps") + " awaiting review");
            return new JsonObject();
        });

        server.route("/api/v1.0/post/my_post", call -> {
            String uid = call.uid();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : store.list("posts")) {
                JsonObject post = element.getAsJsonObject();
                if (uid.equals(post.get("uid").getAsString()) && ofType(post, call.req) && matches(post, call.req)) {
                    found.add(post);
                }
            }
            JsonObject resp = new JsonObject();
            resp.add("postMyExtList", page(store, found, call.req, true));
            return resp;
        });

        server.route("/api/v1.0/post/post_delete", call -> {
            String uid = call.uid();
            JsonObject post = find(store, call.req.get("post_id").getAsLong());
            if (post == null || !uid.equals(post.get("uid").getAsString())) {
                throw new StubServer.ApiError(2001, "只能删除自己的发布");
            }
            store.list("posts").remove(post);
            for (int i = store.list("post_comments").size() - 1; i >= 0; i--) {
                JsonObject comment = store.list("post_comments").get(i).getAsJsonObject();
                if (comment.get("post_id").getAsLong() == post.get("post_id").getAsLong()) {
                    store.list("post_comments").remove(i);
                }
            }
            return new JsonObject();
        });
    }

    private static String text(JsonObject req, String name) {
        return req.has(name) && !req.get(name).isJsonNull() ? req.get(name).getAsString().trim() : "";
    }

    private static boolean ofType(JsonObject post, JsonObject req) {
        return post.get("post_type").getAsString().equals(text(req, "post_type"));
    }

    /** The keyword (post_input) in the title or the content; no keyword matches every post. */
    private static boolean matches(JsonObject post, JsonObject req) {
        String keyword = text(req, "post_input");
        return keyword.isEmpty() || post.get("post_title").getAsString().contains(keyword)
                || post.get("post_content").getAsString().contains(keyword);
    }

    /** Newest first, positions start..end (from 1, both included). */
    private static JsonArray page(Store store, List<JsonObject> posts, JsonObject req, boolean withStatus) {
        posts.sort((a, b) -> Long.compare(b.get("post_date").getAsLong(), a.get("post_date").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject post : Store.page(posts, req.get("start").getAsInt(), req.get("end").getAsInt())) {
            list.add(shown(store, post, withStatus));
        }
        return list;
    }

    /** A post as the app reads it, with its count of approved comments. */
    private static JsonObject shown(Store store, JsonObject post, boolean withStatus) {
        JsonObject out = post.deepCopy();
        out.remove("uid");
        if (!withStatus) {
            out.remove("post_status");
        }
        long count = 0;
        for (JsonElement element : store.list("post_comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get("post_id").getAsLong() == post.get("post_id").getAsLong()
                    && comment.get("status").getAsInt() == APPROVED) {
                count++;
            }
        }
        out.addProperty("post_comment_count", count);
        return out;
    }

    private static JsonObject find(Store store, long postId) {
        for (JsonElement element : store.list("posts")) {
            if (element.getAsJsonObject().get("post_id").getAsLong() == postId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** An approved post, or one of the caller's own in any status. */
    private static JsonObject visiblePost(Store store, StubServer.Call call) throws StubServer.ApiError {
        JsonObject post = find(store, call.req.get("post_id").getAsLong());
        if (post == null || post.get("post_status").getAsInt() != APPROVED
                && !post.get("uid").getAsString().equals(call.uid)) {
            throw new StubServer.ApiError(2001, "该发布不存在或已删除");
        }
        return post;
    }

    private static void checkWords(String text) throws StubServer.ApiError {
        for (String word : REJECTED_WORDS) {
            if (text.contains(word)) {
                throw new StubServer.ApiError(2001, REJECTED_MESSAGE);
            }
        }
    }

    private static long nextId(JsonArray items, String key) {
        long max = 0;
        for (JsonElement element : items) {
            max = Math.max(max, element.getAsJsonObject().get(key).getAsLong());
        }
        return max + 1;
    }

    /** The name a user's posts and comments show: the account's name if the store has the user. */
    private static String userName(Store store, String uid) {
        for (JsonElement element : store.list("users")) {
            JsonObject user = element.getAsJsonObject();
            if (uid.equals(user.get("uid").getAsString())) {
                return user.get("userName").getAsString();
            }
        }
        return "用户" + uid;
    }

}
