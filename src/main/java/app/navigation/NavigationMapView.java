/*
 * Embeds a map view in Flutter and ties it to a navigator and a location client, with one message
 * channel, lootOrderMessageChannel, linking the two sides. The constructor builds the map view,
 * registers an inline navigator listener and then opens the channel. A sendCoord message stores
 * the destination and hands this object to the map, and stopNavi calls t(), u() and v() on the
 * navigator and clears the location listener. Once c() has received a listener, each successful
 * fix in d() passes the current position and the stored destination to the navigator. The
 * listener's i() then sends formatted remaining time and distance back to Dart over the same
 * channel. The destination pair, the listener field and the channel are the state these paths
 * share.
 */
package app.navigation;

import a1.a0_2;
import a1.f_2;
import a1.g_2;
import a1.k_2;
import a1.m_2;
import a1.o_2;
import a1.q_2;
import a1.t_2;
import a1.u_2;
import a1.z_2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.l_2;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import t0.c_2;
import t0.d_2;

import y0.e_2;

/**
 * The navigator events that reach Dart are handled by the inline listener made in the constructor;
 * among this class's own callbacks, c() and d() carry the location logic.
 */
public class NavigationMapView implements PlatformView , l_2, d_2, y0.b_2 {
    private Context context;

     /**
      * Created first in the constructor and returned by getView(), so it is the view Flutter
      * shows; dispose() calls b() on it last.
      */
     y0.c_2 mapView;
    /**
     * Taken from mapView once in initMap(); applyMapSettings() dereferences it, which works
     * because the constructor always calls initMap() before any message can arrive on the channel.
     */
    private com.amap.api.maps.a_2 aMap;

     /**
      * Obtained from y0.a_2.e(context) in the constructor and used by d() on each fix, by the
      * stopNavi branch and by dispose().
      */
     y0.a_2 navigator;
    /**
     * Kept so dispose() can pass the very instance that was registered to navigator.b().
     */
    private y0.b_2 naviListener;
    /**
     * Created in setupMessageChannel(); it receives sendCoord and stopNavi and also carries the
     * remaining time and distance map sent from the listener's i().
     */
    private BasicMessageChannel<Object> navChannel;
    /**
     * Only d() fills this list. On every successful fix it clears it and adds the current
     * destination, so it holds that one point.
     */
    List<a0_2> trackPoints = new ArrayList<>();
    private String latitude;
    private String longitude;
    private String address;
    /**
     * Written only by a sendCoord message and read by d() on each successful fix; before any
     * sendCoord arrives both stay 0.0.
     */
    private double destLatitude;
    private double destLongitude;
    /**
     * Built once in c(), together with mlocationClient, and handed to that client.
     */
    private c_2 locationOption;


    private BinaryMessenger messenger;
    /**
     * Set by c() and set to null by stopNavi; d() drops every fix while it is null, so after
     * stopNavi no further points reach the navigator until c() runs again.
     */
    private l_2.a_2 listener;
    /**
     * Null until the first c() call; c() never replaces it once made, and dispose() checks it for
     * null.
     */
    private t0.b_2 mlocationClient;



    /**
     * Order matters here: mapView is made and given the bundle (the saved state passed through the
     * factory) first, the listener is registered next, and initMap() runs last because it creates
     * navChannel, which the listener's i() sends on.
     */
    NavigationMapView(Context context, BinaryMessenger messenger, Bundle bundle) {
    this.context = context;
    this.messenger = messenger;



    mapView = new y0.c_2(context);
    mapView.d(bundle);



    e_2 viewOptions = new e_2();
    viewOptions.W(true);
    viewOptions.b0(false);
    viewOptions.a0(false);

        viewOptions.Z(false);

    mapView.setViewOptions(viewOptions);


        navigator = y0.a_2.e(context);
        navigator.o(true);
        navigator.p(true,true);

        // The assignment inside the call both stores the listener and registers it, so the field
        // dispose() later passes to navigator.b() is the same object the navigator received.
        navigator.a(naviListener = new y0.b_2() {
            @Override
            public void A(g_2 info) {
                System.out.println("afsdfa");
            }

            @Override
            public void B(k_2 info) {
                System.out.println("afsdfa");
            }

            @Override
            public void C(a1.d_2 info) {
                System.out.println("afsdfa");
            }

            @Override
            public void E(a1.d_2[] infos, byte[] bytes, byte[] bytes1) {
                System.out.println("afsdfa");
            }

            @Override
            public void G(int i) {
                System.out.println("afsdfa");
            }

            @Override
            public void H(a1.a_2 result) {
                System.out.println("afsdfa");
            }

            @Override
            public void I() {
                System.out.println("afsdfa");
            }

            @Override
            public void J() {
                System.out.println("afsdfa");
            }

            @Override
            public void K(o_2 info) {
                System.out.println("----afsdfa----");
            }

            @Override
            public void L() {
                System.out.println("afsdfa");
            }

            @Override
            public void N(int i) {
                System.out.println("afsdfa");
            }

            @Override
            public void O() {
                System.out.println("afsdfa");
            }

            @Override
            public void Q() {
                System.out.println("afsdfa");
            }

            @Override
            public void S(o_2[] infos) {
                System.out.println("----afsdfa----");
            }

            @Override
            public void T() {
                System.out.println("afsdfa");
            }

            @Override
            public void V(q_2[] infos) {
                System.out.println("afsdfa");
            }

            @Override
            public void W(int i, String s) {
                System.out.println("afsdfa");
            }

            @Override
            public void X(int i) {
                System.out.println("afsdfa");
            }

            // Besides printing, this callback calls r(1) on the object returned by
            // y0.a_2.e(context), the same call the constructor used to obtain navigator.
            @Override
            public void Y(a1.a_2 result) {
                System.out.println("afsdfa");

                    y0.a_2.e(context).r(1);

            }

            @Override
            public void Z(f_2 first, f_2 second, int i) {
                System.out.println("afsdfa");
            }

            @Override
            public void a(t_2 info) {
                System.out.println("afsdfa");

            }

            @Override
            public void b(u_2 info) {
                System.out.println("afsdfa");

            }

            @Override
            public void c0() {
                System.out.println("afsdfa");
            }

            @Override
            public void e(m_2 info) {
                System.out.println("afsdfa");
            }

            @Override
            public void f(a1.e_2 info) {
                System.out.println("afsdfa");
            }

            @Override
            public void g(boolean b) {
                System.out.println("afsdfa");
            }

            @Override
            public void h(int[] ints) {
                System.out.println("afsdfa");

            }

            // The one listener callback that sends to Dart: n() is formatted as seconds and m() as
            // meters, and both strings go out as a map with keys remainTime and remainDis. For
            // example n()=3725 and m()=1500 send "1小时2分钟" and "1.5公里"; a negative n() or m() puts
            // null under that key.
            @Override
            public void i(z_2 naviInfo) {
                System.out.println("---------77777afsdfa---------");
                String remainTime = formatRemainTime(
                        naviInfo.n()
                );
                String remainDis = formatRemainDistance(
                        naviInfo.m()
                );
                System.out.println("===========" + remainTime + "------" + remainDis);
                Map<String, String> map = new HashMap<>();
                map.put("remainTime", remainTime);
                map.put("remainDis", remainDis);
                navChannel.send(map);
            }

            @Override
            public void l() {
                System.out.println("afsdfa");
            }

            @Override
            public void m(boolean b) {
                System.out.println("afsdfa");
            }

            @Override
            public void n(int i) {
                System.out.println("afsdfa");
            }

            @Override
            public void o() {
                System.out.println("afsdfa");
            }

            @Override
            public void u(String s) {
                System.out.println("afsdfa");
            }

            @Override
            public void v(f_2[] infos) {
                System.out.println("afsdfa");
            }

            @Override
            public void w(int i) {
                System.out.println("afsdfa");
            }

            @Override
            public void z() {
                System.out.println("afsdfa");
            }
        });

        initMap();

    }

    /**
     * aMap is fetched only while still null, then the channel is opened; the constructor is the
     * caller, so both happen once per view.
     */
    private void initMap() {


        if (aMap == null) {
            // 获取地图对象
            aMap = mapView.getMap();

        }

        setupMessageChannel();
    }

    private void setupMessageChannel() {
        // The channel name has to match the one the Dart side opens, and StandardMessageCodec is
        // what lets the maps below arrive as Java Map objects.
        navChannel = new BasicMessageChannel<Object>(messenger, "lootOrderMessageChannel", StandardMessageCodec.INSTANCE);

        navChannel.setMessageHandler(new BasicMessageChannel.MessageHandler<Object>() {
                                         @Override
                                         public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
                                             // Each message is expected to be a map with a String
                                             // method key; a method matching neither branch is
                                             // ignored, and neither branch calls reply.
                                             Map<String, Object> map = (Map<String, Object>) message;
                                             String method = (String) map.get("method");
                                             if (method.equals("sendCoord")) {
                                                 // data holds latitude and longitude as Double values
                                                 // that are unboxed into the destination fields,
                                                 // after which applyMapSettings() hands this object
                                                 // to the map; each new sendCoord overwrites the
                                                 // destination used by the next fix.
                                                 Map<String, Double> data = (Map<String, Double>) map.get("data");
                                                 destLatitude = data.get("latitude");
                                                 destLongitude = data.get("longitude");
                                                 applyMapSettings();
                                                 System.out.println("asdfasfsad");
                                             }
                                             if (method.equals("stopNavi")){
                                                 // 停止导航
                                                 navigator.t();
                                                 navigator.u();
                                                 navigator.v();
                                                 listener = null;
                                             }
                                         }
                                     }
        );
    }



    //将剩余时间转换为时间格式
    private String formatRemainTime(int second) {
        // Seconds are cut down to whole minutes: 45 gives "< 1分钟", 119 gives "1分钟", 3600 gives
        // "1小时", and 3725 gives hour 1 and minute 62 % 60 = 2, so "1小时2分钟"; negative input returns
        // null.
        if (second < 0) {
            return null;
        }
        if (second < 60) {
            return "< 1分钟";
        }
        if (second >= 60 && second < 3600) {
            return second / 60 + "分钟";
        }
        int hour = second / 60 / 60;
        int minute = second / 60 % 60;
        if (minute == 0) {
            return hour + "小时";
        }
        return hour + "小时" + minute + "分钟";
    }

    //把剩余距离格式化为米或公里
    private String formatRemainDistance(int distance) {
        // From 1000 up the value is divided as a double with no rounding, so 1000 gives "1.0公里"
        // and 1234 gives "1.234公里"; below that it stays whole meters, 999 giving "999米", and
        // negative input returns null.
        if (distance < 0) {
            return null;
        }
        if (distance >= 1000) {
            return distance / 1000.0 + "公里";
        }
        return distance + "米";
    }

    /**
     * Runs on every sendCoord message, so repeated messages repeat these calls on the same aMap.
     */
    private void applyMapSettings() {
        // 将当前视图设为地图定位源
        aMap.v(this);
        aMap.r().e(false);
        aMap.x(true);
        aMap.r().j(false);
    }

    @Override
    public View getView() {
        return mapView;
    }

    @Override
    public void dispose() {
        // Flutter is done with the view: stop locating, leave the shared navigator and release the map.
        if (mlocationClient != null) {
            // mlocationClient is still null when c() never ran, and the guard skips it in that
            // case.
            mlocationClient.f();
        }
        navigator.b(naviListener);
        // The map view's b() comes after the navigator listener is removed.
        mapView.b();
    }

    /**
     * These four overrides only forward to the PlatformView default methods.
     */
    @Override
    public void onFlutterViewAttached(View flutterView) {
        PlatformView.super.onFlutterViewAttached(flutterView);
    }

    @Override
    public void onFlutterViewDetached() {
        PlatformView.super.onFlutterViewDetached();
    }

    @Override
    public void onInputConnectionLocked() {
        PlatformView.super.onInputConnectionLocked();
    }

    @Override
    public void onInputConnectionUnlocked() {
        PlatformView.super.onInputConnectionUnlocked();
    }

    @Override
    public void deactivate() {

    }

    @Override
    public void A(g_2 info) {

    }

    @Override
    public void B(k_2 info) {
        System.out.println("afdsfsa");

    }

    @Override
    public void C(a1.d_2 info) {

    }

    @Override
    public void E(a1.d_2[] infos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void G(int i) {

    }

    @Override
    public void H(a1.a_2 result) {

    }

    @Override
    public void I() {

    }

    @Override
    public void J() {

    }

    @Override
    public void K(o_2 info) {

    }

    @Override
    public void L() {

    }

    @Override
    public void N(int i) {

    }

    @Override
    public void O() {

    }

    @Override
    public void Q() {

    }

    @Override
    public void S(o_2[] infos) {

    }

    @Override
    public void T() {

    }

    @Override
    public void V(q_2[] infos) {

    }

    @Override
    public void W(int i, String s) {
        System.out.println("afdsfsa");

    }

    @Override
    public void X(int i) {

    }

    @Override
    public void Y(a1.a_2 result) {

    }

    @Override
    public void Z(f_2 first, f_2 second, int i) {

    }

    @Override
    public void a(t_2 info) {

    }

    @Override
    public void b(u_2 info) {

    }

    @Override
    public void c0() {

    }

    /**
     * Every call replaces listener, but the client and its options are built and configured only
     * on the first call; a later call, such as one after stopNavi cleared listener, just restores
     * the listener so d() resumes.
     */
    @Override
    public void c(l_2.a_2 listener) {
        this.listener = listener;
        //初始化定位
        if (mlocationClient == null) {
            mlocationClient = new t0.b_2(this.context);
            //初始化定位参数
            locationOption = new c_2();
            //设置定位监听
            mlocationClient.c(this);
            //设置定位模式为高精度模式
            locationOption.F(c_2.b_2.Hight_Accuracy);
            locationOption.I(true);
            //给定位客户端对象设置定位参数
            mlocationClient.d(locationOption);
            mlocationClient.e();
        }
    }

    @Override
    public void d(t0.a_2 amapLocation) {
        // A null location or a null listener drops the fix without logging.
        if (listener != null && amapLocation != null) {
            // G() equal to 0 is the success case; any other value is logged with H() under the tag
            // AmapErr and nothing goes to the listener or navigator.
            if (amapLocation.G() == 0) {
                //定位成功回调信息，设置相关消息
                listener.onLocationChanged(amapLocation);
                latitude = String.valueOf(amapLocation.getLatitude());
                longitude = String.valueOf(amapLocation.getLongitude());
                address = amapLocation.x();

                // Each fix plans from a fresh single-point start list to trackPoints, which holds
                // only the destination. c(), s() and q() run in that order each time.
                List<a0_2> startPoint = new ArrayList<>();                  //起点
                // With a fix at (10.0, 20.0) and a destination of (11.0, 21.0), startPoint becomes
                // [(10.0, 20.0)] and trackPoints becomes [(11.0, 21.0)].
                startPoint.add(new a0_2(amapLocation.getLatitude(), amapLocation.getLongitude()));
                trackPoints.clear();
                trackPoints.add(new a0_2(destLatitude, destLongitude));

                navigator.c(startPoint, trackPoints, null, 10);
                navigator.s();
                navigator.q();
            } else {
                String errText = "定位失败," + amapLocation.G() + ": " + amapLocation.H();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void e(m_2 info) {

    }

    @Override
    public void f(a1.e_2 info) {

    }

    @Override
    public void g(boolean b) {

    }

    @Override
    public void h(int[] ints) {

    }


    @Override
    public void l() {

    }

    @Override
    public void i(z_2 naviInfo) {
        System.out.println("asfsfsafsd");
    }

    @Override
    public void m(boolean b) {

    }

    @Override
    public void n(int i) {

    }

    @Override
    public void o() {

    }

    @Override
    public void u(String s) {
        System.out.println("afdsfsa");
    }

    @Override
    public void v(f_2[] infos) {

    }

    @Override
    public void w(int i) {

    }

    @Override
    public void z() {

    }


}
