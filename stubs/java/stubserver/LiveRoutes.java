/*
 * Paths of the server stand-in (see StubServer) for live access codes.
 */
package stubserver;

final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register(StubServer server) {
    }
}
