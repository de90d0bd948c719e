package com.example.flutter_technician2;

import android.app.Application;

/**
 * The app's Application class, named in the manifest. ChatPlugin sets the push type on every init
 * and login.
 */
public class myApplication extends Application {
    public static String pushType;
}
