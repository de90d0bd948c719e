/*
 * Hosts the Flutter UI and wires native features into its engine. onCreate stores the saved state
 * before the engine is configured, and configureFlutterEngine registers the generated plugins, two
 * platform view factories sharing that state, three message channels and two further registrars.
 * The scan channel opens ScanActivity and onActivityResult sends its result back on that channel.
 * The login channel answers an encryption request with a new message, while the brand channel
 * replies directly with a brand name.
 */
package example.com.fluttertechnician;

import android.content.Intent;
import android.os.Bundle;

import app.navigation.NavigationViewFactory;

import chat.media.ChatPlugin;

import device.DeviceBrandUtil;

import bridge.NativeBridgeRegistrar;
import bridge.RsaUtil;

import webview.WebViewFactory;

import startup.AppInitializer;

import example.com.fluttertechnician.scan.ScanActivity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformViewRegistry;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends FlutterActivity {

    /**
     * Kept as a field because onActivityResult sends the scan result on it after ScanActivity
     * returns.
     */
    private BasicMessageChannel<Object> scanResultChannel;
    /**
     * A field because its own handler sends the encrypted value on it.
     */
    private BasicMessageChannel<Object> loginChannel;
    private BasicMessageChannel<Object> brandChannel;
    private Bundle bundle;

    /**
     * The checks run in a fixed order and the first match wins; a device matching none of them
     * gives "unknown".
     */
    String getPhoneBrand() {
        if (DeviceBrandUtil.isXiaomi()) {
            return "xiaomi";
        } else if (DeviceBrandUtil.isHuawei()) {
            return "huawei";
        } else if (DeviceBrandUtil.isMeizu()) {
            return "meizu";
        } else if (DeviceBrandUtil.isOppo()) {
            return "oppo";
        } else if (DeviceBrandUtil.isVivo()) {
            return "vivo";
        }
        return "unknown";
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        // Generated plugins are registered first, before the custom views and channels below.
        GeneratedPluginRegistrant.registerWith(flutterEngine);

        //获取到PlatformViewRegistry实例
        PlatformViewRegistry registry = flutterEngine.getPlatformViewsController().getRegistry();
        // View type names must equal the viewType strings used in Dart. The bundle field holds the
        // saved state, since onCreate assigns it before super.onCreate runs this method.
        registry.registerViewFactory("platform_loot_order_view", new NavigationViewFactory(flutterEngine.getDartExecutor().getBinaryMessenger(), bundle));
        // Both factories receive the same messenger and the same bundle.
        registry.registerViewFactory("platform_web_view", new WebViewFactory(flutterEngine.getDartExecutor().getBinaryMessenger(), bundle));

        scanResultChannel = new BasicMessageChannel<Object>(flutterEngine.getDartExecutor().getBinaryMessenger(), "flutter_and_native_custom_100", StandardMessageCodec.INSTANCE);

        scanResultChannel.setMessageHandler(new BasicMessageChannel.MessageHandler<Object>() {
                                                @Override
                                                public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
                                                    Map<String, Object> map = (Map<String, Object>) message;
                                                    String method = (String) map.get("method");
                                                    // openCamer starts ScanActivity with request code
                                                    // 10086, the code onActivityResult looks for.
                                                    if (method.equals("openCamer")) {
                                                        Intent scanIntent = new Intent(MainActivity.this, ScanActivity.class);
                                                        startActivityForResult(scanIntent, 10086);
                                                    } else if (method.equals("scan")) {

                                                    }
                                                }
                                            }
        );

        loginChannel = new BasicMessageChannel<Object>(flutterEngine.getDartExecutor().getBinaryMessenger(), "flutter_and_native_custom_login", StandardMessageCodec.INSTANCE);


        loginChannel.setMessageHandler(new BasicMessageChannel.MessageHandler<Object>() {
            @Override
            public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {

                Map<String, Object> map = (Map<String, Object>) message;
                String method = (String) map.get("method");
                // getRAS reads pwd, encrypts it with RsaUtil and sends {ras: value} as a new
                // message on this channel, so Dart receives it through its own handler for this
                // channel.
                if (method.equals("getRAS")) {
                    String pwd = (String) map.get("pwd");
                    String pwdRas = RsaUtil.encrypt(pwd);
                    Map<String, Object> result = new HashMap<String, Object>();
                    result.put("ras",pwdRas);

                    loginChannel.send(result);
                }
            }
        });

        brandChannel = new BasicMessageChannel<Object>(flutterEngine.getDartExecutor().getBinaryMessenger(), "flutter_android_brand", StandardMessageCodec.INSTANCE);

        brandChannel.setMessageHandler(new BasicMessageChannel.MessageHandler<Object>() {
                                           @Override
                                           public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
                                               Map<String, Object> map = (Map<String, Object>) message;
                                               String method = (String) map.get("method");
                                               if (method.equals("getAndroidBrand")) {
                                                   String brand = getPhoneBrand();
                                                   Map<String, Object> result = new HashMap<String, Object>();
                                                   result.put("brand", brand);

                                                   // Of the three channels, this is the one that
                                                   // answers through reply, so the Dart call that sent
                                                   // getAndroidBrand receives the map directly, for
                                                   // example {brand: "huawei"}.
                                                   reply.reply(result);
                                               }
                                           }
                                       }
        );

        // Both registrars get the activity and the same messenger, after the channels above are
        // set up.
        NativeBridgeRegistrar.register(this, flutterEngine.getDartExecutor().getBinaryMessenger());
        ChatPlugin.registerChannel(this, flutterEngine.getDartExecutor().getBinaryMessenger());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10086 with non-null data is forwarded; resultCode is not examined, and
        // the extra named data goes out under the key data, as null if it is absent.
        if (requestCode == 10086 && data != null) {
            System.out.println(data.getStringExtra("data"));
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("data", data.getStringExtra("data"));
            scanResultChannel.send(map);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, since FlutterActivity runs configureFlutterEngine inside
        // that call and the factories take this value there.
        bundle = savedInstanceState;
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so after configureFlutterEngine has already set up the views
        // and channels.
        AppInitializer.init(this);

    }

}
