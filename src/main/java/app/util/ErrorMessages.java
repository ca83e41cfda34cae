/*
 * Maps a playback status code to a user-facing message: one group of codes gets the cannot-play
 * text, and another gets the poor-network text.
 */
package app.util;

public class ErrorMessages {

    public String getErrorMessage(int statusCode) {
        String networkMsg = "网络不给力";
        String unplayableMsg = "无法播放";
        switch (statusCode) {
            case -875574520:
            case -825242872:
            case -541478725:
            case -2001:
            case -110:
            case -2:
            case -1:
                return unplayableMsg;
            case -11:
            case -5:
            case -2002:
            case -111:
                return networkMsg;
            default:
                // Any code outside both groups gives an empty string, not null.
                return "";
        }
    }
}
