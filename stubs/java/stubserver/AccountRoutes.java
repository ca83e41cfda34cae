/*
 * Paths of the server stand-in (see StubServer) for accounts: login, SMS codes, register, passwords, binding, log-off.
 */
package stubserver;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(StubServer server) {
    }
}
