/*
 * Moves every callback of the navigation core onto one background HandlerThread and fans it out to
 * the app's listener layers. Each observer method packs its arguments into a Message, using a
 * small holder class when there is more than one argument, with a what code that names the
 * callback, and posts it to MessageDispatcher. The dispatcher runs on the worker looper, unpacks
 * each message by its code and forwards it to one of three targets. GuideNotifier gets guide text,
 * flag and long-array messages, route notify data and traffic events. NaviListener gets network
 * packets directly, and NaviCallback gets the rest. The pause, resume, stop and getter methods
 * bypass the queue and call the collaborators on the caller's thread.
 */
package app.navi.observer;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.autonavi.ae.guide.SoundInfo;
import com.autonavi.amap.navicore.AMapNaviCoreObserver;

import java.util.Locale;

import routeinfo.GuideInfo;
import routeinfo.RouteNode;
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

/**
 * Each what code from 1 to 34 belongs to exactly one observer method and one case in
 * MessageDispatcher, so adding or renumbering a callback means changing both places. A code with
 * no case is silently ignored by the switch, and a case that reads the wrong holder type fails its
 * cast.
 */
public final class NaviObserverImpl implements AMapNaviCoreObserver {
    private final Context context;
    /**
     * The same listener is handed to both GuideNotifier and NaviCallback, and the network-packet
     * cases also call it directly on the worker thread.
     */
    private final NaviListener listener;
    /**
     * Receives messages 5, 6 and 28 to 31, and is also paused, resumed, stopped and asked for the
     * current GuideInfo by this class.
     */
    private final GuideNotifier guideNotifier;
    /**
     * Receives messages 3, 4, 7 to 27, 32 and 34, and is also paused, resumed and asked for the
     * current RouteNode by this class.
     */
    private final NaviCallback callback;

    /**
     * Owns the looper that MessageDispatcher runs on, so every dispatched call happens on this one
     * thread, in the order the messages were posted.
     */
    private HandlerThread workerThread;

    /**
     * Every observer method dereferences this, which is why it is assigned as the last step of the
     * constructor, after the looper exists.
     */
    private MessageDispatcher handler;

    /**
     * Builds both collaborators first, then starts the worker and binds the dispatcher to its
     * looper; once the constructor returns, callbacks can be posted at once.
     */
    public NaviObserverImpl(Context context, NaviListener listener) {
        this.context = context;
        this.listener = listener;
        this.guideNotifier = new GuideNotifier(context, listener);
        this.callback = new NaviCallback(listener);
        workerThread = new HandlerThread("AMapNaviCoreObserverImpl Thread");
        // start must come before getLooper, because HandlerThread.getLooper returns null for a
        // thread that is not alive and, for a started one, waits until its looper is prepared.
        workerThread.start();
        handler = new MessageDispatcher(workerThread.getLooper());
    }

    /**
     * Carries onGuideText's three ints and text through message 31. A fresh holder is made per
     * callback, so a message still waiting in the queue keeps its own values even if the core
     * calls again before it is handled.
     */
    private static final class IntStringPayload {
        int firstInt;
        int secondInt;
        int thirdInt;
        String text;
    }

    /**
     * Holder for onGuideFlagText, message 30; its fields are unpacked in the same order into
     * guideNotifier.onGuideFlagText.
     */
    private static final class BoolStringPayload {
        int code;
        boolean flag;
        String text;
    }

    /**
     * Holder for onGuideFlag's code and flag, message 28.
     */
    private static final class IntBoolPayload {
        int code;
        boolean flag;
    }

    /**
     * Holder for onTime's two longs, code and text, message 23; they are passed to callback.onTime
     * in the same order.
     */
    private static final class LongPairPayload {
        long timeA;
        long timeB;
        int code;
        String text;
    }

    /**
     * Holder for onCameraPair, message 20; the dispatcher forwards both cameras and the count
     * without checking them.
     */
    private static final class CameraPairPayload {
        NaviCamera firstCamera;
        NaviCamera secondCamera;
        int cameraCount;
    }

    /**
     * Holder for onRouteLinks' three arguments, message 9.
     */
    private static final class RouteSegmentsPayload {
        RouteLink[] segments;
        RouteTraffic trafficInfo;
        RouteRoad routeInfo;
    }

    /**
     * Holder for onLaneInfo's lane data and flag, message 14.
     */
    private static final class LaneInfoPayload {
        LaneInfo laneInfo;
        boolean flag;
    }

    /**
     * Pauses callback before guideNotifier, on the caller's thread; the queue itself is never
     * paused, so messages already in it are still dispatched to both afterwards.
     */
    public final void pauseNavi(){
        callback.pause();
        guideNotifier.pause();
    }

    /**
     * Resumes in the same order that pauseNavi pauses.
     */
    public final void resumeNavi(){
        callback.resume();
        guideNotifier.resume();
    }

    /**
     * Stops only guideNotifier; callback, the worker thread and its queue are left untouched, so
     * later core callbacks are still queued and dispatched.
     */
    public final void stopNavi(){
        guideNotifier.stop();
    }

    /**
     * Read straight from callback on the caller's thread, not through the queue, so it reflects
     * only the messages the worker has already handled.
     */
    public final RouteNode getRouteInfo(){
        return callback.getRouteInfo();
    }

    /**
     * Read straight from guideNotifier on the caller's thread, like getRouteInfo.
     */
    public final GuideInfo getGuideInfo() {
        return guideNotifier.getGuideInfo();
    }

    /**
     * The navigation core's callbacks, called on its own threads. Each one only wraps its
     * arguments and queues them for the worker thread under its message.what.
     */
    @Override
    public void onCallbackPacket(int requestId, byte[] data, String tag, String extra) {
        // Message 1 shares case 2's handling and adds only a log line, so a packet reaches
        // listener.onPacket the same way through either callback.
        handler.obtainMessage(1, new NetworkPacket(requestId, data, tag, extra)).sendToTarget();
    }

    @Override
    public void onPacket(int requestId, byte[] data, String tag, String extra) {
        handler.obtainMessage(2, new NetworkPacket(requestId, data, tag, extra)).sendToTarget();
    }

    @Override
    public void onServiceEvent(ServiceEvent event) {
        handler.obtainMessage(3, event).sendToTarget();
    }

    @Override
    public void onServiceStatus(ServiceStatus status) {
        handler.obtainMessage(4, status).sendToTarget();
    }

    @Override
    public void onTrafficEvent(TrafficEvent event) {
        handler.obtainMessage(5, event).sendToTarget();
    }

    @Override
    public void onRouteNotifyData(RouteNotifyData data) {
        handler.obtainMessage(6, data).sendToTarget();
    }

    @Override
    public void onSound(SoundInfo info) {
        handler.obtainMessage(7, info).sendToTarget();
    }

    @Override
    public void onState(int state) {
        // The int is boxed to Integer because obtainMessage takes an Object; case 8 unboxes it.
        handler.obtainMessage(8, state).sendToTarget();
    }

    @Override
    public void onRouteLinks(RouteLink[] segments, RouteTraffic trafficInfo, RouteRoad routeInfo) {
        final RouteSegmentsPayload payload = new RouteSegmentsPayload();
        payload.segments = segments;
        payload.trafficInfo = trafficInfo;
        payload.routeInfo = routeInfo;
        // Three arguments cannot fit in one obj, so they travel together in a
        // RouteSegmentsPayload.
        handler.obtainMessage(9, payload).sendToTarget();
    }

    @Override
    public void onRouteEvent(RouteEvent event) {
        handler.obtainMessage(10, event).sendToTarget();
    }

    @Override
    public void onEvent(int event) {
        // onEvent, onState, onLevel, onIndex, onSegment and onCode all post a boxed int this way,
        // and their dispatcher cases unbox it with an (Integer) cast.
        handler.obtainMessage(11, event).sendToTarget();
    }

    @Override
    public void onGuideEvent(GuideEvent event) {
        handler.obtainMessage(12, event).sendToTarget();
    }

    @Override
    public void onStart() {
        // Start and stop carry no data, so only the what code is sent and message.obj stays null.
        handler.sendEmptyMessage(13);
    }

    @Override
    public void onLaneInfo(LaneInfo laneInfo, boolean flag) {
        final LaneInfoPayload payload = new LaneInfoPayload();
        payload.laneInfo = laneInfo;
        payload.flag = flag;
        handler.obtainMessage(14, payload).sendToTarget();
    }

    @Override
    public void onStop() {
        handler.sendEmptyMessage(15);
    }

    @Override
    public void onFacilities(NaviFacility[] facilities) {
        handler.obtainMessage(16, facilities).sendToTarget();
    }

    @Override
    public void onIndex(int index) {
        // The raw core index is posted; the +1 is applied later on the worker thread in case 17.
        handler.obtainMessage(17, index).sendToTarget();
    }

    @Override
    public void onSegment(int segment) {
        handler.obtainMessage(18, segment).sendToTarget();
    }

    @Override
    public void onCameras(NaviCamera[] cameras) {
        handler.obtainMessage(19, cameras).sendToTarget();
    }

    @Override
    public void onCameraPair(NaviCamera firstCamera, NaviCamera secondCamera, int cameraCount) {
        final CameraPairPayload payload = new CameraPairPayload();
        payload.firstCamera = firstCamera;
        payload.secondCamera = secondCamera;
        payload.cameraCount = cameraCount;
        handler.obtainMessage(20, payload).sendToTarget();
    }

    @Override
    public void onCameraEvent(NaviCameraEvent event) {
        handler.obtainMessage(21, event).sendToTarget();
    }

    @Override
    public void onLevel(int level) {
        handler.obtainMessage(22, level).sendToTarget();
    }

    @Override
    public void onTime(long timeA, long timeB, int code, String text) {
        final LongPairPayload payload = new LongPairPayload();
        payload.timeA = timeA;
        payload.timeB = timeB;
        payload.code = code;
        payload.text = text;
        handler.obtainMessage(23, payload).sendToTarget();
    }

    @Override
    public void onRouteSegmentList(RouteSegment[] segments) {
        handler.obtainMessage(24, segments).sendToTarget();
    }

    @Override
    public void onNaviStatus(NaviStatus status) {
        handler.obtainMessage(25, status).sendToTarget();
    }

    @Override
    public void onRouteNotify(RouteNotify notify) {
        handler.obtainMessage(26, notify).sendToTarget();
    }

    @Override
    public void onRouteSegments(RouteSegment[] segments) {
        handler.obtainMessage(27, segments).sendToTarget();
    }

    @Override
    public void onGuideFlag(int code, boolean flag) {
        final IntBoolPayload payload = new IntBoolPayload();
        payload.code = code;
        payload.flag = flag;
        handler.obtainMessage(28, payload).sendToTarget();
    }

    @Override
    public void onLongArray(long[] values) {
        // This class posts the same array reference the core passed, without copying it.
        handler.obtainMessage(29, values).sendToTarget();
    }

    @Override
    public void onGuideFlagText(int code, boolean flag, String text) {
        final BoolStringPayload payload = new BoolStringPayload();
        payload.code = code;
        payload.flag = flag;
        payload.text = text;
        handler.obtainMessage(30, payload).sendToTarget();
    }

    @Override
    public void onGuideText(int firstInt, int secondInt, int thirdInt, String text) {
        final IntStringPayload payload = new IntStringPayload();
        payload.firstInt = firstInt;
        payload.secondInt = secondInt;
        payload.thirdInt = thirdInt;
        payload.text = text;
        handler.obtainMessage(31, payload).sendToTarget();
    }

    @Override
    public void onCode(int code) {
        handler.obtainMessage(32, code).sendToTarget();
    }

    @Override
    public void onNotice(NaviNotice notice) {
        handler.obtainMessage(33, notice).sendToTarget();
    }

    @Override
    public void onNaviError(NaviError error) {
        handler.obtainMessage(34, error).sendToTarget();
    }

    /**
     * A non-static inner class, so handleMessage can reach the outer instance's guideNotifier,
     * callback and listener. Because it is bound to the worker looper, it handles one message at a
     * time.
     */
    final class MessageDispatcher extends Handler {
        MessageDispatcher(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            try {
                // Cases appear in no particular numeric order; only the what values matter.
                switch (message.what) {
                    case 31: {
                        final IntStringPayload payload = (IntStringPayload) message.obj;
                        if (guideNotifier != null) {
                            guideNotifier.onGuideText(payload.firstInt, payload.secondInt, payload.thirdInt, payload.text);
                        }
                        break;
                    }

                    case 30: {
                        final BoolStringPayload payload = (BoolStringPayload) message.obj;
                        if (guideNotifier != null) {
                            guideNotifier.onGuideFlagText(payload.code, payload.flag, payload.text);
                        }
                        break;
                    }

                    case 29: {
                        final long[] payload = (long[]) message.obj;
                        if (guideNotifier != null) {
                            guideNotifier.onLongArray(payload);
                        }
                        break;
                    }

                    case 28: {
                        final IntBoolPayload payload = (IntBoolPayload) message.obj;
                        if (guideNotifier != null) {
                            guideNotifier.onGuideFlag(payload.code, payload.flag);
                        }
                        break;
                    }

                    case 27: {
                        final RouteSegment[] payload = (RouteSegment[]) message.obj;
                        if (callback != null) {
                            callback.onRouteSegments(payload);
                        }
                        break;
                    }

                    case 26: {
                        final RouteNotify payload = (RouteNotify) message.obj;
                        if (callback != null) {
                            callback.onRouteNotify(payload);
                        }
                        break;
                    }

                    case 25: {
                        final NaviStatus payload = (NaviStatus) message.obj;
                        final int status = payload.status;
                        if (callback != null) {
                            callback.onNaviStatus(payload);
                        }
                        break;
                    }

                    case 24: {
                        final RouteSegment[] payload = (RouteSegment[]) message.obj;
                        if (callback != null) {
                            callback.onRouteSegmentList(payload);
                        }
                        break;
                    }

                    case 23: {
                        final LongPairPayload payload = (LongPairPayload) message.obj;
                        if (callback != null) {
                            callback.onTime(payload.timeA, payload.timeB, payload.code, payload.text);
                        }
                        break;
                    }

                    case 22: {
                        // Unboxes the Integer posted by onLevel; a null obj would throw
                        // NullPointerException here and end the message at the outer catch.
                        final int payload = (Integer) message.obj;
                        if (callback != null) {
                            callback.onLevel(payload);
                        }
                        break;
                    }

                    case 21: {
                        final NaviCameraEvent payload = (NaviCameraEvent) message.obj;
                        if (callback != null) {
                            callback.onCameraEvent(payload);
                        }
                        break;
                    }

                    case 20: {
                        final CameraPairPayload payload = (CameraPairPayload) message.obj;
                        if (callback != null) {
                            callback.onCameraPair(payload.firstCamera, payload.secondCamera, payload.cameraCount);
                        }
                        break;
                    }

                    case 19: {
                        final NaviCamera[] payload = (NaviCamera[]) message.obj;
                        // Only a non-null, non-empty array is formatted; a null or empty one skips
                        // the loop and still reaches callback.onCameras unchanged. A null element
                        // inside the array throws on camera.type, which ends the message at the
                        // outer catch before onCameras is called.
                        if (payload != null && payload.length > 0) {
                            final StringBuffer sb = new StringBuffer();
                            sb.append("naviCameras info:\n");
                            for (NaviCamera camera : payload) {
                                sb.append("[\n");
                                sb.append("type:");
                                sb.append(camera.type);
                                sb.append("\n");
                                sb.append("speed:");
                                sb.append(camera.speed);
                                sb.append("\n");
                                sb.append("locPoint:[");
                                sb.append(camera.locX);
                                sb.append(",");
                                sb.append(camera.locY);
                                sb.append("]\n");
                                sb.append("distance:");
                                sb.append(camera.distance);
                                sb.append("\n");
                                sb.append("roadClass:");
                                sb.append(camera.roadClass);
                                sb.append("\n");
                                sb.append("intervalLength:");
                                sb.append(camera.intervalLength);
                                sb.append("\n");
                                sb.append("intervalRemainDistance:");
                                sb.append(camera.intervalRemainDistance);
                                sb.append("\n");
                                sb.append("intervalAverageSpeed:");
                                sb.append(camera.intervalAverageSpeed);
                                sb.append("\n");
                                sb.append("intervalReasonableSpeedInRemainDist:");
                                sb.append(camera.intervalReasonableSpeed);
                                sb.append("\n");
                                sb.append("]\n");
                            }
                        }

                        if (callback != null) {
                            callback.onCameras(payload);
                        }
                        break;
                    }

                    case 18: {
                        final int payload = (Integer) message.obj;
                        if (callback != null) {
                            callback.onSegment(payload);
                        }
                        break;
                    }

                    case 17: {
                        final int payload = (Integer) message.obj;
                        if (callback != null) {
                            // The index is shifted by one before forwarding, so a core index of 0
                            // reaches callback.onIndex as 1 and 4 arrives as 5. An index of
                            // Integer.MAX_VALUE would wrap to Integer.MIN_VALUE.
                            callback.onIndex(payload + 1);
                        }
                        break;
                    }

                    case 16: {
                        final NaviFacility[] payload = (NaviFacility[]) message.obj;
                        // As in case 19, a null or empty array skips formatting but is still
                        // forwarded to callback.onFacilities.
                        if (payload != null && payload.length > 0) {
                            final StringBuffer sb = new StringBuffer();
                            // The count line comes first, for example "NaviFacility num is :3" for
                            // three facilities, followed by one bracketed block per facility.
                            sb.append("NaviFacility num is :" + payload.length);
                            sb.append("\n");

                            sb.append("naviFacilities:\n");
                            for (NaviFacility info : payload) {
                                sb.append("[\n");

                                sb.append("name:");
                                sb.append(info.name);
                                sb.append("\n");

                                sb.append("type:");
                                sb.append(info.type);
                                sb.append("\n");

                                sb.append("lat:");
                                sb.append(info.lat);
                                sb.append("\n");

                                sb.append("lon:");
                                sb.append(info.lon);
                                sb.append("\n");

                                sb.append("remainDist:");
                                sb.append(info.remainDist);
                                sb.append("\n");

                                sb.append("]\n");
                            }
                        }

                        if (callback != null) {
                            callback.onFacilities(payload);
                        }
                        break;
                    }

                    // Messages 13 and 15 carry no obj, so these cases read nothing from the
                    // message.
                    case 15: {
                        if (callback != null) {
                            callback.onStop();
                        }
                        break;
                    }

                    case 14: {
                        final LaneInfoPayload payload = (LaneInfoPayload) message.obj;
                        if (callback != null) {
                            callback.onLaneInfo(payload.laneInfo, payload.flag);
                        }
                        break;
                    }

                    case 13: {
                        if (callback != null) {
                            callback.onStart();
                        }
                        break;
                    }

                    case 12: {
                        final GuideEvent payload = (GuideEvent) message.obj;
                        if (callback != null) {
                            callback.onGuideEvent(payload);
                        }
                        break;
                    }

                    case 11: {
                        final int payload = (Integer) message.obj;
                        if (callback != null) {
                            callback.onEvent(payload);
                        }
                        break;
                    }

                    case 10: {
                        final RouteEvent payload = (RouteEvent) message.obj;
                        if (callback != null) {
                            callback.onRouteEvent(payload);
                        }
                        break;
                    }

                    case 9: {
                        final RouteSegmentsPayload payload = (RouteSegmentsPayload) message.obj;
                        if (callback != null) {
                            callback.onRouteLinks(payload.segments, payload.routeInfo, payload.trafficInfo);
                        }
                        break;
                    }

                    case 8: {
                        final int payload = (Integer) message.obj;
                        if (callback != null) {
                            callback.onState(payload);
                        }
                        break;
                    }

                    case 7: {
                        final SoundInfo payload = (SoundInfo) message.obj;
                        final String path = payload.a;
                        if (callback != null) {
                            callback.onSound(payload);
                        }
                        break;
                    }

                    case 6: {
                        RouteNotifyData notifyData = (RouteNotifyData) message.obj;
                        // The text is formatted with the device's default locale, so %f prints lat
                        // and lon with six decimals and that locale's decimal mark; for example,
                        // 39.9 becomes 39.900000 under an English locale. Formatting runs before
                        // forwarding, so a null notifyData, or a field that does not fit its %d or
                        // %f conversion, throws here and guideNotifier.onRouteNotifyData is not
                        // reached.
                        String str = String.format(Locale.getDefault(),
                                "onNewRouteNotifyData=======>\n" +
                                        "RouteNotifyData info{\n" +
                                        "type-----> %d\n" +
                                        "success--> %b\n" +
                                        "distance--> %d\n" +
                                        "lat-------> %f\n" +
                                        "lon-------> %f\n" +
                                        "roadName--> %s\n" +
                                        "reason----> %s\n" +
                                        "subTitle--> %s\n" +
                                        "voiceText-> %s\n" +
                                        "}",
                                notifyData.type,
                                notifyData.success,
                                notifyData.distance,
                                notifyData.lat,
                                notifyData.lon,
                                notifyData.roadName,
                                notifyData.reason,
                                notifyData.subTitle,
                                notifyData.voiceText);
                        if (guideNotifier != null) {
                            guideNotifier.onRouteNotifyData(notifyData);
                        }
                        break;
                    }

                    case 5: {
                        TrafficEvent event = (TrafficEvent) message.obj;
                        // Reading event.key dereferences the event, so a null TrafficEvent ends
                        // the message here via the outer catch instead of reaching guideNotifier.
                        final int key = event.key;
                        if (guideNotifier != null) {
                            guideNotifier.onTrafficEvent(event);
                        }
                        break;
                    }

                    case 4: {
                        final ServiceStatus payload = (ServiceStatus) message.obj;
                        if (callback != null) {
                            callback.onServiceStatus(payload);
                        }
                        break;
                    }

                    case 3: {
                        final ServiceEvent payload = (ServiceEvent) message.obj;
                        if (callback != null) {
                            callback.onServiceEvent(payload);
                        }
                        break;
                    }

                    // Logs under the tag "networkImp" and then runs case 2's code.
                    case 1: {
                        NetworkLogger.log("networkImp", "action:callback");
                        // falls through: a callback message also carries a network packet
                    }

                    case 2: {
                        // The inner catch keeps a failure in the cast or in listener.onPacket
                        // inside this case; after the trace is printed, the break below still
                        // runs.
                        try {
                            final NetworkPacket payload = (NetworkPacket) message.obj;
                            // This case uses the outer listener directly, unlike the other cases,
                            // which go through guideNotifier or callback.
                            byte[] data = payload.data;
                            // The second argument is derived from the packet: 100 when it has a
                            // byte array, even an empty one, and 6 when data is null.
                            listener.onPacket(payload.requestId, data != null ? 100 : 6, data, payload.tag, payload.extra);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        break;
                    }

                    case 32: {
                        final int payload = (Integer) message.obj;
                        if (callback != null) {
                            callback.onCode(payload);
                        }
                        break;
                    }

                    case 33: {
                        final NaviNotice payload = (NaviNotice) message.obj;
                        if (callback != null) {
                            NaviCallback.onNotice(payload);
                        }
                        break;
                    }

                    case 34: {
                        // Errors from the core take the same queued path as every other callback,
                        // so they reach callback.onNaviError only after every message posted
                        // before them.
                        final NaviError payload = (NaviError) message.obj;
                        if (callback != null) {
                            callback.onNaviError(payload);
                        }
                        break;
                    }
                }
            } catch (Throwable e) {
                // Any Throwable from a case is printed and swallowed, so handleMessage returns
                // normally and the worker looper moves on to the next message rather than the
                // thread dying.
                e.printStackTrace();
            }
        }
    }
}
