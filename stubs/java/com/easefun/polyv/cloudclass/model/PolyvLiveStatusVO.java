// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the live
// service it talks to can't be had here. Only the members the app uses.
package com.easefun.polyv.cloudclass.model;

/** Live status of a channel; data is "status,type", for example "live,alone". */
public class PolyvLiveStatusVO {
    private final String data;

    public PolyvLiveStatusVO(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
