/*
 * Prints the launched activity's class and the address its WebView last loaded. It has no
 * assertions, so it passes whenever the launch intent resolves and setup succeeds.
 */
package com.zenvinor.axomiawiki;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the app on Robolectric, its stand-in host, through the manifest's launcher
 * intent, and prints what the main screen loaded. The README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        // Null when the manifest declares no launcher activity for the package.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zenvinor.axomiawiki");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        System.out.println(launch.getComponent().getClassName() + " loaded " + shadowOf(activity.webView).getLastLoadedUrl());
    }
}
