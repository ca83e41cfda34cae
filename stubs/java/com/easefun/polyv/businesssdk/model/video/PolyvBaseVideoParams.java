// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the video
// service can't be had here. What a Polyv video view plays.
package com.easefun.polyv.businesssdk.model.video;

public class PolyvBaseVideoParams {
    /** The id the video view plays (a channel, or a recorded video); empty means nothing can play. */
    public final String source;

    protected PolyvBaseVideoParams(String source) {
        this.source = source;
    }
}
