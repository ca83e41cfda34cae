// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the video
// service it talks to can't be had here. Only the members the app uses.
package com.easefun.polyv.businesssdk.api.common.player;

/** A playback error, with the stage of the play list it happened in. */
public class PolyvPlayError {
    public static final int PLAY_STAGE_HEADAD = 1;
    public static final int PLAY_STAGE_TEASER = 2;
    public static final int PLAY_STAGE_TAILAD = 3;
    public static final int PLAY_STAGE_MAIN = 4;

    public final int playStage;
    public final int errorCode;
    public final String errorDescribe;

    public PolyvPlayError(int playStage, int errorCode, String errorDescribe) {
        this.playStage = playStage;
        this.errorCode = errorCode;
        this.errorDescribe = errorDescribe;
    }

    public boolean isMainStage() {
        return playStage == PLAY_STAGE_MAIN;
    }
}
