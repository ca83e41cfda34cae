/*
 * Paths of the server stand-in (see StubServer) for the channels and their sub-channels with contents: the feed, topics and navigation.
 */
package stubserver;

final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(StubServer server) {
    }
}
