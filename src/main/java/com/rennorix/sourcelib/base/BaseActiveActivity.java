/*
 * Base activity combining swipe-back with network-change callbacks. On create it registers itself
 * with the default NetworkManager, and its empty connect and disconnect handlers are there for
 * subclasses to override.
 */
package com.rennorix.sourcelib.base;

import android.os.Bundle;

import com.example.library.NetworkManager;
import com.example.library.listener.NetChangeObserver;
import com.example.library.type.NetType;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class BaseActiveActivity extends SwipeBackActivity implements NetChangeObserver {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //添加网络监听
        NetworkManager.getDefault().setListener(this);
    }

    @Override
    public void onConnect(NetType type) {

    }

    @Override
    public void onDisConnect() {

    }
}
