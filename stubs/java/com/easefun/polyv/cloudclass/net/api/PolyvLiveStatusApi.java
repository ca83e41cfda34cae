// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the live
// service can't be had here. The channels it knows are those of the seeded live classes
// (stubs/data/seed.json: each live resource, resource_kind 5, names its channel in resource_ext_1);
// each of them is live on its own ("live,alone"), any other channel is not found.
package com.easefun.polyv.cloudclass.net.api;

import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

public class PolyvLiveStatusApi {
    private static Set<String> channels;

    private static synchronized Set<String> channels() throws Exception {
        if (channels == null) {
            Set<String> live = new HashSet<String>();
            try (Reader reader = new InputStreamReader(PolyvLiveStatusApi.class.getResourceAsStream("/seed.json"),
                    StandardCharsets.UTF_8)) {
                JsonObject seed = new JsonParser().parse(reader).getAsJsonObject();
                for (JsonElement content : seed.getAsJsonArray("contents")) {
                    for (JsonElement resource : content.getAsJsonObject().getAsJsonArray("content_resource")) {
                        if (resource.getAsJsonObject().get("resource_kind").getAsInt() == 5) {
                            live.add(resource.getAsJsonObject().get("resource_ext_1").getAsString());
                        }
                    }
                }
            }
            channels = live;
        }
        return channels;
    }

    /** The request for one channel's status; it is run by PolyvResponseExcutor. */
    public Callable<PolyvResponseBean<PolyvLiveStatusVO>> geLiveStatusJson(final String channelId) {
        return new Callable<PolyvResponseBean<PolyvLiveStatusVO>>() {
            @Override
            public PolyvResponseBean<PolyvLiveStatusVO> call() throws Exception {
                if (!channels().contains(channelId)) {
                    return new PolyvResponseBean<PolyvLiveStatusVO>(400, "channel not found: " + channelId, null);
                }
                return new PolyvResponseBean<PolyvLiveStatusVO>(200, "success", new PolyvLiveStatusVO("live,alone"));
            }
        };
    }
}
