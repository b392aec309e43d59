/*
 * Stand-in for the Baidu Frontia SDK's FrontiaApplication, which no package registry serves. The
 * app's MyApp extends it and calls only Application's own members, so it adds nothing to
 * android.app.Application.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
