/*
 * Paths of the server stand-in (see StubServer) for the 'my' tab: feedback and the update check.
 */
package stubserver;

final class MyRoutes {

    private MyRoutes() {
    }

    static void register(StubServer server) {
    }
}
