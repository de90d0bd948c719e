/*
 * Flutter platform-view factory that makes a JavaScript-enabled WebView for each view Flutter
 * creates. It loads the url from the creation params and destroys the WebView when Flutter
 * disposes the view.
 */
package webview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class WebViewFactory extends PlatformViewFactory {

    public WebViewFactory(BinaryMessenger messenger, Bundle bundle) {
        // StandardMessageCodec turns the creation params sent from Dart into the Map that create
        // casts args to.
        super(StandardMessageCodec.INSTANCE);
    }

    /**
     * Every call builds a new WebView that loads the "url" of the creation params.
     */
    @Override
    public PlatformView create(Context context, int id, Object args) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // Null args, or a url value that is not a String, make create throw.
        webView.loadUrl((String) ((Map<String, Object>) args).get("url"));
        return new PlatformView() {
            @Override
            public View getView() {
                return webView;
            }

            @Override
            public void dispose() {
                webView.destroy();
            }
        };
    }
}
