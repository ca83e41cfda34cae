/*
 * Paths of the server stand-in (see StubServer) for comments and likes of contents.
 */
package stubserver;

final class CommentRoutes {

    private CommentRoutes() {
    }

    static void register(StubServer server) {
    }
}
