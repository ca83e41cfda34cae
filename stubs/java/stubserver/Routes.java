/*
 * The API paths of the server stand-in (see StubServer), each computed from the Store.
 */
package stubserver;

import com.google.gson.JsonObject;

final class Routes {

    private Routes() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("/api/v1.0/channel/get_splash_mgr_List", call -> {
            JsonObject resp = new JsonObject();
            resp.add("splashMgrList", store.list("splash"));
            return resp;
        });

        server.route("/api/v1.0/my/get_dark_mode_dates", call -> {
            JsonObject resp = new JsonObject();
            resp.add("dates_list", store.list("dark_mode_dates"));
            return resp;
        });

        ContentRoutes.register(server);
        BrowseRoutes.register(server);
        PlayRoutes.register(server);
        CommentRoutes.register(server);
        LiveRoutes.register(server);
        PostRoutes.register(server);
        AccountRoutes.register(server);
        MyRoutes.register(server);
        CourseRoutes.register(server);
        ExamRoutes.register(server);
    }
}
