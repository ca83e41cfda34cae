/*
 * Paths of the server stand-in (see StubServer) for the buy/sell posts board.
 */
package stubserver;

final class PostRoutes {

    private PostRoutes() {
    }

    static void register(StubServer server) {
    }
}
