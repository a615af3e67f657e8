package support;

import org.junit.After;
import org.junit.Before;

/**
 * Base of the tests that run the app against the stand-in: each starts from the stand-in's seed data and ends
 * only when the screens' calls have arrived.
 */
public abstract class StandInTest {

    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
        StandIn.set("reset");
    }

    @After
    public void finishCalls() throws Exception {
        StandIn.finish();
    }
}
