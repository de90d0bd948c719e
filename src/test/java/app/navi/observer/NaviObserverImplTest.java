/*
 * Exercises NaviObserverImpl through a proxy listener that records each call as the method name
 * plus its arguments. From these records the tests check what passes, in what order and with which
 * changes. Events reach the listener on another thread, so every check first waits for the
 * recorded string.
 */
package app.navi.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The test plays the navigation core: it calls the observer's callbacks and records what the listener gets. */
@RunWith(RobolectricTestRunner.class)
public class NaviObserverImplTest {
    /**
     * A call with no arguments records null for them, which gives strings such as onStartnull.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final NaviObserverImpl observer = new NaviObserverImpl(RuntimeEnvironment.getApplication(),
            (NaviListener) Proxy.newProxyInstance(NaviListener.class.getClassLoader(), new Class<?>[]{NaviListener.class},
                    (proxy, method, args) -> events.add(method.getName() + Arrays.deepToString(args))));

    private String next() throws InterruptedException {
        // Waits at most five seconds and gives null if nothing came, so a missing event fails the
        // assertion instead of hanging.
        return events.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void eventsArriveInOrderWithTheDispatchersRules() throws Exception {
        observer.onStart();
        observer.onIndex(0);
        observer.onPacket(7, null, "tag", "extra");
        observer.onCallbackPacket(8, new byte[]{1}, "tag", "extra");
        // No onNaviStatus entry is expected: the next recorded event after the packets is the
        // guide text.
        observer.onNaviStatus(null);
        observer.onGuideText(1, 2, 3, "turn left");

        assertEquals("onStartnull", next());
        // Index 0 arrives as 1. A packet with no data gets code 6, and one with data gets 100.
        assertEquals("onIndex[1]", next());
        assertEquals("onPacket[7, 6, null, tag, extra]", next());
        assertEquals("onPacket[8, 100, [1], tag, extra]", next());
        assertEquals("onGuideText[1, 2, 3, turn left]", next());
    }

    @Test
    public void pauseResumeAndStopGateTheEvents() throws Exception {
        observer.pauseNavi();
        observer.onStart();
        observer.onGuideText(1, 2, 3, "paused");
        // While paused, onStart and the guide text are dropped, but the packet still gets through.
        observer.onPacket(1, null, "tag", "extra");
        assertEquals("onPacket[1, 6, null, tag, extra]", next());

        observer.resumeNavi();
        observer.onStop();
        assertEquals("onStopnull", next());

        observer.stopNavi();
        // After stopNavi the guide text is neither delivered nor kept, while NaviCallback events
        // such as onLevel still arrive.
        observer.onGuideText(1, 2, 3, "stopped");
        observer.onLevel(2);
        assertEquals("onLevel[2]", next());
        assertNull(observer.getGuideInfo());
    }

    @Test
    public void gettersGiveTheLatestGuideTextAndRoutePosition() throws Exception {
        observer.onGuideText(1, 2, 3, "turn left");
        observer.onGuideText(1, 2, 3, "go straight");
        observer.onSegment(3);
        observer.onIndex(4);
        // Drains events until the shifted index arrives, so everything sent before it has been
        // handled when the getters are read.
        while (!"onIndex[5]".equals(next())) {
        }

        assertEquals("go straight", observer.getGuideInfo().text);
        assertEquals(3, observer.getRouteInfo().segment);
        assertEquals(5, observer.getRouteInfo().index);
    }
}
