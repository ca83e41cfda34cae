package cn.dalvotro.ngonlineapp;

import static org.junit.Assert.assertEquals;

import app.chapter.load.SubjectLoader;
import app.http.ErrorDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's core layers as the app uses them, where no job test goes: an unreachable server. */
@RunWith(RobolectricTestRunner.class)
public class CoreLayersTest {

    @Test
    public void unreachableServerIsANetworkError() throws Exception {
        TestSupport.server().stop();
        try {
            SubjectLoader loader = TestSupport.run(new SubjectLoader());
            assertEquals(ErrorDomain.Network, loader.getError().getDomain());
        } finally {
            TestSupport.restart();
        }
    }
}
