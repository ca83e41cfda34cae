/*
 * Paths of the server stand-in (see StubServer) for channels, sub-channels and contents: feed, topics, navigation, lists, search, referrals, play counts, progress.
 */
package stubserver;

final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(StubServer server) {
    }
}
