/*
 * Runs once per process before any activity starts. It gives FileDownloader the application
 * context so later downloads can use it. pushType is a static slot that stays null until set.
 */
package com.example.flutter_technician2;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * The app's Application class, named in the manifest. ChatPlugin sets the push type on every init
 * and login, and downloads its files with FileDownloader, which is set up here.
 */
public class myApplication extends Application {
    public static String pushType;

    @Override
    public void onCreate() {
        super.onCreate();
        FileDownloader.setup(this);
    }
}
