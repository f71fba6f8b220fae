// Stand-in for the Umeng share SDK (com.umeng.socialize.utils): the context the SDK keeps. The real
// SDK fills it when it is initialised; no such call exists in the app, so whoever sets the SDK up
// (the Application) must set it.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfigInternal {
    public static Context context;
}
