/*
 * Paths of the server stand-in (see StubServer) for content lists, topic pages, sub-channel info, search and content by id.
 */
package stubserver;

final class BrowseRoutes {

    private BrowseRoutes() {
    }

    static void register(StubServer server) {
    }
}
