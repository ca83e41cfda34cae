/*
 * Paths of the server stand-in (see StubServer) for what the players report: referrals, play counts, study progress.
 */
package stubserver;

final class PlayRoutes {

    private PlayRoutes() {
    }

    static void register(StubServer server) {
    }
}
