/*
 * Sits between the navigation core's guide callbacks and the listener. Each event is passed on
 * only while the notifier is neither paused nor stopped. Guide text is also kept as a GuideInfo,
 * which getGuideInfo returns. Pausing stops the forwarding but not the keeping of text, so right
 * after resume() the getter already holds text that arrived during the pause. No method clears
 * stopped, so stop() is final. The flags are volatile so that pause, resume and stop calls made on
 * one thread are seen by callbacks running on another.
 */
package app.navi.observer;

import android.content.Context;

import guidance.RouteNotifyData;
import navidata.TrafficEvent;
import routeinfo.GuideInfo;

/**
 * Passes the guide events on to the listener unless paused, and keeps the latest guide text.
 * After stop() it passes nothing on and keeps nothing.
 */
final class GuideNotifier {
    private final NaviListener listener;
    private volatile boolean paused;
    private volatile boolean stopped;
    private volatile GuideInfo guideInfo;

    GuideNotifier(Context context, NaviListener listener) {
        this.listener = listener;
    }

    void pause() {
        paused = true;
    }

    void resume() {
        paused = false;
    }

    void stop() {
        stopped = true;
        guideInfo = null;
    }

    GuideInfo getGuideInfo() {
        return guideInfo;
    }

    private boolean delivering() {
        return !paused && !stopped;
    }

    void onGuideText(int firstInt, int secondInt, int thirdInt, String text) {
        if (!stopped) {
            // Kept even while paused; only stop() ends the keeping.
            guideInfo = new GuideInfo(text);
        }
        if (delivering()) {
            listener.onGuideText(firstInt, secondInt, thirdInt, text);
        }
    }

    void onGuideFlagText(int code, boolean flag, String text) {
        if (delivering()) {
            listener.onGuideFlagText(code, flag, text);
        }
    }

    void onLongArray(long[] values) {
        if (delivering()) {
            listener.onLongArray(values);
        }
    }

    void onGuideFlag(int code, boolean flag) {
        if (delivering()) {
            listener.onGuideFlag(code, flag);
        }
    }

    void onRouteNotifyData(RouteNotifyData data) {
        if (delivering()) {
            listener.onRouteNotifyData(data);
        }
    }

    void onTrafficEvent(TrafficEvent event) {
        if (delivering()) {
            listener.onTrafficEvent(event);
        }
    }
}
