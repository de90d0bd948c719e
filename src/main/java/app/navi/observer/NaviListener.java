/*
 * Callback contract between NaviObserverImpl and its caller. onPacket carries network answers, the
 * next six methods receive what GuideNotifier passes on, and the rest receive what NaviCallback
 * passes on. Calls come on a worker thread, so an implementation that touches Android views has to
 * post to the main thread itself.
 */
package app.navi.observer;

import com.autonavi.ae.guide.SoundInfo;

import guidance.NaviCamera;
import guidance.NaviCameraEvent;
import guidance.RouteNotifyData;
import navidata.GuideEvent;
import navidata.LaneInfo;
import navidata.NaviError;
import navidata.NaviFacility;
import navidata.NaviStatus;
import navidata.RouteEvent;
import navidata.RouteLink;
import navidata.RouteNotify;
import navidata.RouteRoad;
import navidata.RouteSegment;
import navidata.RouteTraffic;
import navidata.TrafficEvent;
import service.ServiceEvent;
import service.ServiceStatus;

/**
 * What the caller of NaviObserverImpl receives, on the observer's worker thread. code is 100 when
 * a packet carries data and 6 when it does not.
 */
public interface NaviListener {
    /**
     * Packets bypass pause: the test still receives onPacket while navigation is paused.
     */
    void onPacket(int requestId, int code, byte[] data, String tag, String extra);

    /**
     * These six arrive through GuideNotifier, so they also stop for good after stopNavi.
     */
    void onGuideText(int firstInt, int secondInt, int thirdInt, String text);
    void onGuideFlagText(int code, boolean flag, String text);
    void onLongArray(long[] values);
    void onGuideFlag(int code, boolean flag);
    void onRouteNotifyData(RouteNotifyData data);
    void onTrafficEvent(TrafficEvent event);

    /**
     * From here on the events come through NaviCallback, where only pause holds them back;
     * stopping does not.
     */
    void onRouteSegments(RouteSegment[] segments);
    void onRouteNotify(RouteNotify notify);
    void onNaviStatus(NaviStatus status);
    void onRouteSegmentList(RouteSegment[] segments);
    void onTime(long timeA, long timeB, int code, String text);
    void onLevel(int level);
    void onCameraEvent(NaviCameraEvent event);
    void onCameraPair(NaviCamera firstCamera, NaviCamera secondCamera, int cameraCount);
    void onCameras(NaviCamera[] cameras);
    void onSegment(int segment);
    void onIndex(int index);
    void onFacilities(NaviFacility[] facilities);
    void onStop();
    void onLaneInfo(LaneInfo laneInfo, boolean flag);
    void onStart();
    void onGuideEvent(GuideEvent event);
    void onEvent(int event);
    void onRouteEvent(RouteEvent event);
    void onRouteLinks(RouteLink[] segments, RouteRoad routeInfo, RouteTraffic trafficInfo);
    void onState(int state);
    void onSound(SoundInfo info);
    void onServiceStatus(ServiceStatus status);
    void onServiceEvent(ServiceEvent event);
    void onCode(int code);
    void onNaviError(NaviError error);
}
