/*
 * Abstract activity base that wraps each screen in a shared title-bar layout and adds common
 * helpers. onCreate sets the base layout and gets the shared socket and stored user id. It then
 * runs status bar setup, view lookup (which inflates the subclass content into the base
 * container), title bar creation, and the subclass hooks initTitleBar, initData and setListener,
 * in that order. It also hides the soft keyboard on taps outside a focused EditText, shows toasts
 * only when the app's task is in front, requests a fixed permission set with accept or deny
 * callbacks, and rescales resources to a 1080-wide design.
 */
package com.rennorix.sourcelib.base;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.rennorix.sourcelib.R;
import com.rennorix.sourcelib.callback.PermissionsCallback;
import com.rennorix.sourcelib.socket.MySocket;
import com.rennorix.sourcelib.util.PrefUtils;
import com.rennorix.sourcelib.view.TitleBar;

import io.socket.client.Socket;

import java.util.List;

public abstract class BaseActivity extends BaseActiveActivity {

    /**
     * Read from preferences at create time; it is an empty string when no USER_ID is stored.
     */
    public String userId;

    private TitleBar mTitleBar;

    private RelativeLayout mTitlebar;

    private LinearLayout ll_back;

    private LinearLayout ll_text_right;

    private RelativeLayout control_titlebar;

    private TextView title_text;

    public TextView tv_exit_control;

    public TextView title_text_1;

    public TextView tv_style;

    private FrameLayout viewContent;

    /**
     * Taken from the MySocket singleton when null, so subclasses can use it from initData onward.
     */
    public Socket socket ;

    private PermissionsCallback mCallback;

    /** 权限数组 */
    private String [] perms = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be set first: resolveView looks up its views and inflates the
        // subclass content into it, and initStatusBar refers to its titlebar id.
        setContentView(R.layout.activity_base);
        if (socket == null) {
            socket = MySocket.getInstance().getSocket(this);
        }
        userId = PrefUtils.INSTANCE.getString("USER_ID","");
        initStatusBar();
        resolveView();
        getTitleBar();
        initTitleBar();
        // The subclass hooks run last, after the content is inflated, so their view lookups
        // succeed.
        initData();
        setListener();
    }

    /**回去子页面，让它关闭滑动返回*/
    public void closeSwipeBack() {
        // Turns off swipe-to-go-back for this screen only.
        setSwipeBackEnable(false);
    }

    /**设置滑动返回的触发边缘*/
    private void setEdge(int edge) {
        getSwipeBackLayout().setEdgeTrackingEnabled(edge);
    }

    public abstract void initTitleBar();

    /**
     * 子类要显示的内容
     * */
    public abstract int getContentView();

    /**
     * 获得子类的数据并显示*/
    protected abstract void initData();

    /**
     * 子页面设置监听*/
    protected abstract void setListener();

    /**状态栏初始化方法*/
    public void initStatusBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.titlebar) //解决状态栏和布局重叠问题
                .init();
    }

    /**
     * Builds a new TitleBar on every call; its left image runs onBackClick and finishes the
     * activity only when that returns true.
     */
    public TitleBar getTitleBar() {
        mTitleBar = new TitleBar(this);
        mTitleBar.setLeftImageListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isDo = onBackClick();
                if (isDo) {
                    finish();
                }
            }
        });
        return mTitleBar;
    }

    /**
     * Subclasses return false to keep the activity open when the title-bar back image is tapped.
     */
    public boolean onBackClick() {
        return true;
    }

    /**
     * 获得对应子类填充的布局*/
    public void resolveView() {
        mTitlebar = findViewById(R.id.titlebar);
        ll_back = findViewById(R.id.ll_back);
        ll_text_right = findViewById(R.id.ll_text_right);
        control_titlebar = findViewById(R.id.control_titlebar);
        title_text = findViewById(R.id.title_text);
        tv_exit_control = findViewById(R.id.tv_exit_control);
        title_text_1 = findViewById(R.id.title_text_1);
        tv_style = findViewById(R.id.tv_style);
        viewContent = findViewById(R.id.viewContent);
        // getContentView supplies a subclass layout id, which is inflated and attached as children
        // of viewContent.
        LayoutInflater.from(this).inflate(getContentView(), viewContent);
    }

    /**
     * 显示titlebar*/
    public void showTitleBar() {
        mTitlebar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏titlebar*/
    public void hintTitleBar() {
        mTitlebar.setVisibility(View.GONE);
    }

    /**
     * 隐藏SingleTitleBar*/
    public void hintSingleTitleBar() {
        ll_back.setVisibility(View.GONE);
        ll_text_right.setVisibility(View.GONE);
        title_text.setVisibility(View.GONE);
        control_titlebar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the toast only when isActivityRunning finds the package name in the front task's top
     * activity.
     */
    public void showToast(String msg) {
        if (isActivityRunning(getPackageName(), getApplicationContext())){
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks only at the most recent task and tests whether its top activity's component string
     * contains the package name as a substring; returns false when the list is null.
     */
    public boolean isActivityRunning(String strPkgName, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> rti = manager
                .getRunningTasks(1);

        String cmpNameTemp = null;
        if (null != rti) {
            cmpNameTemp = (rti.get(0).topActivity).toString();
        }

        if (null == cmpNameTemp) {
            return false;
        } else {
            return cmpNameTemp.contains(strPkgName);
        }
    }

    /**@param mCallback分为允许授权和拒绝授权两种情况*/
    public void requestPermissions(Activity activity,PermissionsCallback mCallback) {
        this.mCallback = mCallback;

        PermissionsUtil.TipInfo tp = new PermissionsUtil.TipInfo("提示：",
                "当前应用需要使用权限。\n请点击\"设置\"-\"权限\"-打开所需权限。",
                "取消",
                "设置");
        // 判断权限
        if (PermissionsUtil.hasPermission(activity, perms)) {
            this.mCallback.onAccept();
        } else {
            PermissionsUtil.requestPermission(activity, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    BaseActivity.this.mCallback.onAccept();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    BaseActivity.this.mCallback.onDenied();
                }
            }, perms, true, tp);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, hides the keyboard when the focused view is an EditText and the
        // touch falls outside it, then dispatches normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's window bounds using strict inequalities, so a touch
     * on the edge counts as outside. For example, an EditText at (100, 200) sized 300 by 80 spans
     * x 100 to 400 and y 200 to 280, so a tap at (50, 240) returns true. Returns false for null or
     * non-EditText views.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public Resources getResources() {
        // Scales the returned resources' display metrics so layouts sized against a screen width
        // of 1080 units fill the real width.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 1080);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
