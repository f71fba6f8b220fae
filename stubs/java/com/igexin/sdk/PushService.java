// Stand-in for the Getui push SDK (com.igexin.sdk): the push service an app subclasses and declares.
// There is no push server in the stand-in, so the service does nothing and cannot be bound.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
