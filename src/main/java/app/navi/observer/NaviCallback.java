/*
 * Forwards the core's route, camera, lane, service and status callbacks to the listener one for
 * one, and drops each one while paused is set. Unlike GuideNotifier it has no stop state: only
 * pause() silences it, and resume() undoes that. Alongside forwarding, onSegment and onIndex
 * record the latest route position, so getRouteInfo can report it at any time, even while paused.
 * onNotice is static and never reaches the listener; it only writes the notice to the log.
 */
package app.navi.observer;

import android.util.Log;

import com.autonavi.ae.guide.SoundInfo;

import guidance.NaviCamera;
import guidance.NaviCameraEvent;
import navidata.GuideEvent;
import navidata.LaneInfo;
import navidata.NaviError;
import navidata.NaviFacility;
import navidata.NaviNotice;
import navidata.NaviStatus;
import navidata.RouteEvent;
import navidata.RouteLink;
import navidata.RouteNotify;
import navidata.RouteRoad;
import navidata.RouteSegment;
import navidata.RouteTraffic;
import routeinfo.RouteNode;
import service.ServiceEvent;
import service.ServiceStatus;

/**
 * Passes the route and navigation events on to the listener unless paused, and keeps the route
 * position from the segment and index events.
 */
final class NaviCallback {
    private final NaviListener listener;
    private volatile boolean paused;
    /**
     * segment and index are written by the callbacks and read by getRouteInfo, possibly on another
     * thread; volatile makes each write visible there.
     */
    private volatile int segment;
    private volatile int index;

    NaviCallback(NaviListener listener) {
        this.listener = listener;
    }

    /**
     * Static, so it uses no instance state and ignores pause; it logs the notice's toString at
     * info level under the tag NaviCallback.
     */
    static void onNotice(NaviNotice notice) {
        Log.i("NaviCallback", "notice: " + notice);
    }

    void pause() {
        paused = true;
    }

    void resume() {
        paused = false;
    }

    /**
     * Builds a fresh RouteNode on each call, so callers may change it freely; both values are 0
     * until the first segment and index events.
     */
    RouteNode getRouteInfo() {
        RouteNode node = new RouteNode();
        node.segment = segment;
        node.index = index;
        return node;
    }

    void onRouteSegments(RouteSegment[] segments) {
        if (!paused) {
            listener.onRouteSegments(segments);
        }
    }

    void onRouteNotify(RouteNotify notify) {
        if (!paused) {
            listener.onRouteNotify(notify);
        }
    }

    void onNaviStatus(NaviStatus status) {
        if (!paused) {
            listener.onNaviStatus(status);
        }
    }

    void onRouteSegmentList(RouteSegment[] segments) {
        if (!paused) {
            listener.onRouteSegmentList(segments);
        }
    }

    void onTime(long timeA, long timeB, int code, String text) {
        if (!paused) {
            listener.onTime(timeA, timeB, code, text);
        }
    }

    void onLevel(int level) {
        if (!paused) {
            listener.onLevel(level);
        }
    }

    void onCameraEvent(NaviCameraEvent event) {
        if (!paused) {
            listener.onCameraEvent(event);
        }
    }

    void onCameraPair(NaviCamera firstCamera, NaviCamera secondCamera, int cameraCount) {
        if (!paused) {
            listener.onCameraPair(firstCamera, secondCamera, cameraCount);
        }
    }

    void onCameras(NaviCamera[] cameras) {
        if (!paused) {
            listener.onCameras(cameras);
        }
    }

    void onSegment(int segment) {
        // Recorded before the pause check, so the position stays current while events are held
        // back, and getRouteInfo is already right after resume().
        this.segment = segment;
        if (!paused) {
            listener.onSegment(segment);
        }
    }

    void onIndex(int index) {
        this.index = index;
        if (!paused) {
            listener.onIndex(index);
        }
    }

    void onFacilities(NaviFacility[] facilities) {
        if (!paused) {
            listener.onFacilities(facilities);
        }
    }

    /**
     * onStop and onStart are gated by pause like any other event, so a start or stop that arrives
     * during a pause is lost to the listener, not queued.
     */
    void onStop() {
        if (!paused) {
            listener.onStop();
        }
    }

    void onLaneInfo(LaneInfo laneInfo, boolean flag) {
        if (!paused) {
            listener.onLaneInfo(laneInfo, flag);
        }
    }

    void onStart() {
        if (!paused) {
            listener.onStart();
        }
    }

    void onGuideEvent(GuideEvent event) {
        if (!paused) {
            listener.onGuideEvent(event);
        }
    }

    void onEvent(int event) {
        if (!paused) {
            listener.onEvent(event);
        }
    }

    void onRouteEvent(RouteEvent event) {
        if (!paused) {
            listener.onRouteEvent(event);
        }
    }

    void onRouteLinks(RouteLink[] segments, RouteRoad routeInfo, RouteTraffic trafficInfo) {
        if (!paused) {
            listener.onRouteLinks(segments, routeInfo, trafficInfo);
        }
    }

    void onState(int state) {
        if (!paused) {
            listener.onState(state);
        }
    }

    void onSound(SoundInfo info) {
        if (!paused) {
            listener.onSound(info);
        }
    }

    void onServiceStatus(ServiceStatus status) {
        if (!paused) {
            listener.onServiceStatus(status);
        }
    }

    void onServiceEvent(ServiceEvent event) {
        if (!paused) {
            listener.onServiceEvent(event);
        }
    }

    void onCode(int code) {
        if (!paused) {
            listener.onCode(code);
        }
    }

    void onNaviError(NaviError error) {
        if (!paused) {
            listener.onNaviError(error);
        }
    }
}
