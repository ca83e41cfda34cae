/*
 * Paths of the server stand-in (see StubServer) for content lists, topic pages, sub-channel info, search and content by id.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class BrowseRoutes {

    private BrowseRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // One page of a sub-channel's contents, highest content order first (as the app stores them); start and end count from 1, end -1 is all.
        server.route("/api/v1.0/channel/content_query_v2", call -> {
            JsonObject subChannel = subChannel(store, call.req.get("subchnl_id").getAsLong());
            JsonObject resp = new JsonObject();
            resp.addProperty("subchnl_id", subChannel.get("subchnl_id").getAsLong());
            resp.addProperty("subchnl_name", subChannel.get("subchnl_name").getAsString());
            resp.add("subchnl_content", window(contentsOf(store, subChannel.get("subchnl_id").getAsLong()),
                    call.req.get("start").getAsInt(), call.req.get("end").getAsInt()));
            return resp;
        });

        // A topic's sections (the sub-channels under it, start..end from 1), each with its contents.
        server.route("/api/v1.0/channel/topic_content_query", call -> {
            JsonObject topic = subChannel(store, call.req.get("subchnl_id").getAsLong());
            long topicId = topic.get("subchnl_id").getAsLong();
            List<JsonObject> sections = new ArrayList<>();
            for (JsonElement element : store.list("subchannels")) {
                if (element.getAsJsonObject().get("parent_id").getAsLong() == topicId) {
                    sections.add(element.getAsJsonObject());
                }
            }
            sections.sort(Comparator.comparingLong(s -> s.get("subchnl_order").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonElement element : window(sections, call.req.get("start").getAsInt(),
                    call.req.get("end").getAsInt())) {
                JsonObject section = element.getAsJsonObject().deepCopy();
                section.add("subchnl_content", window(contentsOf(store, section.get("subchnl_id").getAsLong()), 1, -1));
                list.add(section);
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("channel_id", topic.get("parent_id").getAsLong());
            if (call.req.has("title") && call.req.get("title").getAsInt() == 1) {
                resp.addProperty("title_name", topic.get("subchnl_name").getAsString());
            }
            resp.add("contentQueryRespList", list);
            return resp;
        });

        // The sub-channel itself is the reply.
        server.route("/api/v1.0/channel/sub_channel_info",
                call -> subChannel(store, call.req.get("subchnl_id").getAsLong()).deepCopy());

        // Contents whose name or description holds every keyword, by content id, pageNum from 1.
        server.route("/api/v1.0/es/content/search", call -> {
            String keywords = call.req.has("keywords") ? call.req.get("keywords").getAsString().trim() : "";
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement element : store.list("contents")) {
                JsonObject content = element.getAsJsonObject();
                String text = content.get("content_name").getAsString() + " " + content.get("content_desc").getAsString();
                boolean all = !keywords.isEmpty();
                for (String word : keywords.split("\\s+")) {
                    all &= text.toLowerCase().contains(word.toLowerCase());
                }
                if (all) {
                    hits.add(content);
                }
            }
            hits.sort(Comparator.comparingLong(c -> c.get("content_id").getAsLong()));
            int pageSize = call.req.get("pageSize").getAsInt();
            int first = (call.req.get("pageNum").getAsInt() - 1) * pageSize;
            JsonArray rows = new JsonArray();
            for (JsonElement element : window(hits, first + 1, first + pageSize)) {
                JsonObject content = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("content_contentId", content.get("content_id").getAsLong());
                row.addProperty("content_contentName", content.get("content_name").getAsString());
                row.addProperty("content_details", content.get("content_desc").getAsString());
                row.addProperty("content_contentIcon", content.get("content_icon").getAsString());
                row.addProperty("content_publishTime", String.format("%tF",
                        content.get("publish_time").getAsLong()));
                row.addProperty("content_commentsNum",
                        CommentRoutes.counted(store, content).get("comments_num").getAsLong());
                rows.add(row);
            }
            JsonObject resp = new JsonObject();
            resp.add("rows", rows);
            return resp;
        });

        server.route("/api/v1.0/channel/content_query_by_id", call -> {
            long id = call.req.get("content_id").getAsLong();
            for (JsonElement element : store.list("contents")) {
                if (element.getAsJsonObject().get("content_id").getAsLong() == id) {
                    JsonObject resp = new JsonObject();
                    resp.add("subchnl_content", CommentRoutes.counted(store, element.getAsJsonObject()));
                    return resp;
                }
            }
            throw new StubServer.ApiError(2001, "内容不存在");
        });
    }

    static JsonObject subChannel(Store store, long id) throws StubServer.ApiError {
        for (JsonElement element : store.list("subchannels")) {
            if (element.getAsJsonObject().get("subchnl_id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError(2001, "子频道不存在");
    }

    static List<JsonObject> contentsOf(Store store, long subChannelId) {
        List<JsonObject> contents = new ArrayList<>();
        for (JsonElement element : store.list("contents")) {
            if (element.getAsJsonObject().get("subchnl_id").getAsLong() == subChannelId) {
                contents.add(CommentRoutes.counted(store, element.getAsJsonObject()));
            }
        }
        contents.sort(Comparator.comparingLong(c -> -c.get("content_order").getAsLong()));
        return contents;
    }

    /** Items start..end, counted from 1 and both included; an end below 1 means to the last. */
    static JsonArray window(List<JsonObject> items, int start, int end) {
        JsonArray page = new JsonArray();
        for (JsonObject item : Store.page(items, start, end < 1 ? items.size() : end)) {
            page.add(item.deepCopy());
        }
        return page;
    }
}
