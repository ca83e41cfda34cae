/*
 * Paths of the server stand-in (see StubServer) for the channels and their sub-channels with contents: the feed, topics and navigation.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // The feed: the sub-channels of channel_id in their order, from start to end (1-based,
        // inclusive), each with its contents, highest content order first (as the app caches them).
        server.route("/api/v1.0/channel/recommend_channel_query", call -> {
            long channelId = call.req.get("channel_id").getAsLong();
            List<JsonObject> subs = subChannels(store, channelId);
            long start = Math.max(call.req.get("start").getAsLong(), 1);
            long end = Math.min(call.req.get("end").getAsLong(), subs.size());
            JsonArray list = new JsonArray();
            for (long i = start; i <= end; i++) {
                JsonObject sub = subs.get((int) i - 1).deepCopy();
                sub.add("subchnl_content", contents(store, sub.get("subchnl_id").getAsLong()));
                list.add(sub);
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("channel_id", channelId);
            resp.add("contentQueryRespList", list);
            return resp;
        });

        // The channel of the asked channel_type with all its sub-channels.
        server.route("/api/v1.0/channel/channel_query", call -> {
            long type = call.req.get("channel_type").getAsLong();
            for (JsonElement element : store.list("channels")) {
                JsonObject channel = element.getAsJsonObject();
                if (channel.get("channel_type").getAsLong() == type) {
                    long channelId = channel.get("channel_id").getAsLong();
                    JsonArray list = new JsonArray();
                    subChannels(store, channelId).forEach(list::add);
                    JsonObject resp = new JsonObject();
                    resp.addProperty("channel_id", channelId);
                    resp.add("channel_name", channel.get("channel_name"));
                    resp.add("sub_channel", list);
                    return resp;
                }
            }
            throw new StubServer.ApiError(2001, "频道不存在");
        });
    }

    /** The sub-channels whose parent is the channel, by subchnl_order. */
    static List<JsonObject> subChannels(Store store, long channelId) {
        List<JsonObject> subs = new ArrayList<>();
        for (JsonElement element : store.list("subchannels")) {
            JsonObject sub = element.getAsJsonObject();
            if (sub.get("parent_id").getAsLong() == channelId) {
                subs.add(sub);
            }
        }
        subs.sort(Comparator.comparingLong(sub -> sub.get("subchnl_order").getAsLong()));
        return subs;
    }

    /** The contents of a sub-channel, highest content_order first. */
    static JsonArray contents(Store store, long subchnlId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : store.list("contents")) {
            JsonObject content = element.getAsJsonObject();
            if (content.get("subchnl_id").getAsLong() == subchnlId) {
                items.add(content);
            }
        }
        items.sort(Comparator.comparingLong(content -> -content.get("content_order").getAsLong()));
        JsonArray array = new JsonArray();
        items.forEach(content -> array.add(CommentRoutes.counted(store, content)));
        return array;
    }
}
