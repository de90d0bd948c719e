// Stand-in for the navigation core's observer interface (the core itself, an engine, can't be
// had): one callback for each message that NaviObserverImpl dispatches.
package com.autonavi.amap.navicore;

import com.autonavi.ae.guide.SoundInfo;

import guidance.NaviCamera;
import guidance.NaviCameraEvent;
import guidance.RouteNotifyData;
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
import navidata.TrafficEvent;
import service.ServiceEvent;
import service.ServiceStatus;

public interface AMapNaviCoreObserver {
    void onCallbackPacket(int requestId, byte[] data, String tag, String extra);
    void onPacket(int requestId, byte[] data, String tag, String extra);
    void onServiceEvent(ServiceEvent event);
    void onServiceStatus(ServiceStatus status);
    void onTrafficEvent(TrafficEvent event);
    void onRouteNotifyData(RouteNotifyData data);
    void onSound(SoundInfo info);
    void onState(int state);
    void onRouteLinks(RouteLink[] segments, RouteTraffic trafficInfo, RouteRoad routeInfo);
    void onRouteEvent(RouteEvent event);
    void onEvent(int event);
    void onGuideEvent(GuideEvent event);
    void onStart();
    void onLaneInfo(LaneInfo laneInfo, boolean flag);
    void onStop();
    void onFacilities(NaviFacility[] facilities);
    void onIndex(int index);
    void onSegment(int segment);
    void onCameras(NaviCamera[] cameras);
    void onCameraPair(NaviCamera firstCamera, NaviCamera secondCamera, int cameraCount);
    void onCameraEvent(NaviCameraEvent event);
    void onLevel(int level);
    void onTime(long timeA, long timeB, int code, String text);
    void onRouteSegmentList(RouteSegment[] segments);
    void onNaviStatus(NaviStatus status);
    void onRouteNotify(RouteNotify notify);
    void onRouteSegments(RouteSegment[] segments);
    void onGuideFlag(int code, boolean flag);
    void onLongArray(long[] values);
    void onGuideFlagText(int code, boolean flag, String text);
    void onGuideText(int firstInt, int secondInt, int thirdInt, String text);
    void onCode(int code);
    void onNotice(NaviNotice notice);
    void onNaviError(NaviError error);
}
