/*
 * Base activity for a meeting screen that turns numbered socket messages into toasts, dialogs and
 * subclass hooks. MyHandler's handleMessage picks a branch by msg.what, parses msg.obj as JSON and
 * calls an abstract method such as changeListData or startVote, which a subclass implements. The
 * branches share state through public fields that subclasses can also read: hostUserId,
 * recorderId, useWhiteBoard and bigExit, plus the private meetDis. onCreate appends mHandler to
 * handlerList. onDestroy removes the last list entry and resets the static dialog fields.
 */
package com.rennorix.sourcelib.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.rennorix.sourcelib.callback.DialogClickListener;
import com.rennorix.sourcelib.callback.ShowDataAgainListener;
import com.rennorix.sourcelib.custom.MeetingDetailBean;
import com.rennorix.sourcelib.view.dialog.SignDialog;
import com.rennorix.sourcelib.view.dialog.SureChooseDialog;
import com.rennorix.sourcelib.view.dialog.UpHandDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用：基础Activity
 */
public abstract class BaseControlActivity extends BaseActivity implements DialogClickListener, ShowDataAgainListener {
    /**
     * Set by message 25 and emptied by 32. Message 36 also empties it when the leaving user
     * matches. Message 49 compares it with userId to decide whether to start a vote.
     */
    public String hostUserId = ""; //主持人userId
    @JvmField
    @Autowired
    public String meetingId; //会议Id
    /**
     * Written only by message 48, before updateMemberList runs.
     */
    public String recorderId = ""; //记录人userId
    /**
     * mHandler is appended in onCreate, and onDestroy removes the last entry of this list.
     */
    public List<Handler> handlerList = new ArrayList<>();
    /**
     * Created while the activity object is built, so the no-argument Handler constructor binds it
     * to the looper of the constructing thread, normally the main thread.
     */
    public Handler mHandler = new MyHandler();
    /**
     * When true, the next message 21 skips its toast and resets this to false, so one arrival or
     * departure goes silent per set.
     */
    public boolean bigExit = false;
    public boolean isWhiteBoard = false;
    /**
     * Tracks whether the whiteboard is in use. Message 41 sets it and message 40 clears it, which
     * controls whether the 41 toast appears.
     */
    public boolean useWhiteBoard = false;
    /**
     * The hooks below are called from MyHandler once a message is parsed, so they run on
     * mHandler's looper thread.
     */
    protected abstract void NewMess(@NotNull String obj);
    protected abstract void showRollDialog(int obj);
    protected abstract void lockStatus(int obj);
    protected abstract void cancelVote();
    protected abstract void changeListData(String id, int mute);
    protected abstract void changeCameraListData(String id, int camera);
    protected abstract void outMeet();
    protected abstract void changeTitle(String title);
    protected abstract void startVote(JSONObject obj);
    protected abstract void updateMemberList();
    protected abstract void closeWhiteBoard();
    protected abstract void userWhiteBoard(JSONObject obj,String file);
    public abstract void outMember();
    public abstract void getInMeetList();
    public abstract void socketLogin();
    public abstract void allGetMute(int mute);
    public abstract void backHostUserId(String hostUserId);
    @Override
    public abstract void clickBack(String cancel, String sure);
    @Override
    public abstract void showDataAgain(String cancel, String sure);
    public Context mContext = null;
    /**
     * Assigned in onCreate. From API 29 it is rewritten by each lifecycle callback registered in
     * initGlobeActivity.
     */
    public Activity activity;
    /**
     * Filled from data.id by message 24, just before the SureChooseDialog whose
     * ShowDataAgainListener is this activity is shown.
     */
    public String willHostUserId;
    public MeetingDetailBean meetingDetailBean;
    /**
     * Set by message 33 and cleared by 36. While it is true, message 21 is ignored entirely,
     * including the getInMeetList refresh.
     */
    private boolean meetDis  = false;
    public String ownName;
    public String ownBranch;

    @SuppressLint("HandlerLeak")
    public class MyHandler extends Handler{

        @Override
        public void handleMessage(@NotNull Message msg) {
            super.handleMessage(msg);
            // Every JSON branch parses msg.obj.toString(), so a null obj throws
            // NullPointerException, which the JSONException catches do not handle.
            if (msg.what == 17) {
                socketLogin(); //socket 登录 成功
            } else if (msg.what == 34) { //全体静音，接收到消息
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    showToast(jsonObject.getString("msg"));
                    // optInt returns 0 when mute is absent. getJSONObject throws if data is
                    // missing, and then allGetMute is skipped.
                    int mute = jsonObject.getJSONObject("data").optInt("mute");
                    allGetMute(mute);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (msg.what == 39) { //主持人    打开白板
                showToast("主持人开启白板");
            }
            else if (msg.what == 40) { //主持人    关闭白板
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    showToast( "主持人关闭白板");
                    // Reset so that the next message 41 shows its toast again.
                    useWhiteBoard = false;
                    closeWhiteBoard();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            else if (msg.what == 41) { //主持人       使用白板
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // The toast appears only on the first 41 after useWhiteBoard was false, but
                    // userWhiteBoard runs every time with an empty tag.
                    if (!useWhiteBoard){
                        useWhiteBoard = true;
                        showToast("主持人使用白板");
                    }
                    userWhiteBoard(jsonObject,"");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (msg.what == 53) { //主持人       使用白板
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // Same hook as 41 but tagged "file", and useWhiteBoard is left unchanged.
                    userWhiteBoard(jsonObject,"file");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (msg.what == 54) { //主持人       使用白板   ，关闭文件夹
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // Tagged "close"; useWhiteBoard stays true until message 40.
                    userWhiteBoard(jsonObject,"close");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (msg.what == 18) { //开始签到
                showToast("开始签到");
                // isFinishing keeps the dialog off an activity that is closing. mContext is passed
                // as is, and this class only initialises it to null.
                if (!isFinishing()) {
                    SignDialog.getInstance(mContext).setUserOrDepart(ownName,ownBranch).setDialogClickListener(BaseControlActivity.this).setShow("sign");
                }
            }
            else if (msg.what == 19) { //举手超时提示
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    String throwt=jsonObject.getString("msg");
                    if (!isFinishing()) {
                        // Built with the activity itself rather than mContext, and shows the
                        // server's msg text.
                        UpHandDialog.getInstance(BaseControlActivity.this).setTimeOut().setShow(throwt);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            else if(msg.what == 20) {//新消息
                NewMess(msg.obj.toString());
            }
            else if(msg.what == 21) { //人员进出
                try {
                    // Example: meetDis and bigExit are false, data.userId is "u2" and the own
                    // userId is "u1", so the toast shows and the list refreshes. If data.userId
                    // equals the own id, only the refresh happens.
                    if (!meetDis){
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String userId=jsonObject.getJSONObject("data").getString("userId");
                        if (!bigExit){
                            if (!userId.equals(BaseControlActivity.this.userId)) {
                                showToast(jsonObject.getString("msg"));
                            }
                        }else {
                            bigExit = false;
                        }
                        getInMeetList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            else if(msg.what == 22) { //麦克风
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    JSONObject json =jsonObject.getJSONObject("data");
                    String userId = json.getString("userId");
                    // getInt throws when mute is missing or not numeric, so changeListData is
                    // skipped for that message.
                    int mike = json.getInt("mute");
                    changeListData(userId,mike);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(msg.what == 23) { //摄像头
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    JSONObject json =jsonObject.getJSONObject("data");
                    String userId = json.getString("userId");
                    int camera = json.getInt("camera");
                    changeCameraListData(userId,camera);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(msg.what == 24) { //申请主持成功
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    willHostUserId = jsonObject.getJSONObject("data").getString("id");
                    if (!isFinishing()) {
                        SureChooseDialog.getInstance(mContext).setShowDataAgainListener(BaseControlActivity.this).setTvTip(jsonObject.getString("msg")).setBtnSure("放弃主持").setBtnCancel("取消").setShow("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(msg.what == 25) { //主持人
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    showToast(jsonObject.getString("msg"));
                    // The field is updated before backHostUserId, so subclasses reading hostUserId
                    // see the new host.
                    hostUserId = jsonObject.getJSONObject("data").getString("userId");
                    backHostUserId(hostUserId);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(msg.what == 32) { //放弃主持
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    showToast(jsonObject.getString("msg"));
                    // An empty string, not null, marks "no host". Message 49 then calls startVote
                    // for this user as long as the own userId is non-empty.
                    hostUserId ="";
                    backHostUserId(hostUserId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(msg.what == 33) { //会议解散
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    showToast(jsonObject.getString("msg"));
                    meetDis = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This call sits outside the try, so it runs even when the payload fails to parse.
                // In that case meetDis stays false.
                outMember();
                //结束会议
            }
            else if (msg.what == 36) { //离开的是主持人时清空主持人，并刷新成员列表
                try {
                    if (meetDis) {
                        // Clears the dissolved flag so that message 21 is processed again.
                        meetDis = false;
                    }
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    showToast(jsonObject.getString("msg"));
                    String leaveUserId = jsonObject.getJSONObject("data").getString("userId");
                    // The host is cleared only when both ids are non-empty and equal;
                    // getInMeetList runs either way.
                    if (leaveUserId != null && !leaveUserId.equals("") && hostUserId != null && hostUserId.equals(leaveUserId)) {
                        hostUserId = "";
                    }
                    getInMeetList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (msg.what == 37) { //会议  上锁 开锁
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    int lock = jsonObject.getJSONObject("data").getInt("lockStatus");
                    showToast(jsonObject.getString("msg"));
                    lockStatus(lock);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (msg.what == 38) { //弹窗
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // optInt yields 0 when expire is absent, and that 0 goes to showRollDialog.
                    int expire = jsonObject.getJSONObject("data").optInt("expire");
                    showToast(jsonObject.getString("msg"));
                    final int finalExpire = expire;
                    showRollDialog(finalExpire);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            else if (msg.what == 51) { //投票 取消
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    showToast(jsonObject.getString("msg"));
                    cancelVote();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            else if (msg.what == 52) { //会议   标题
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    showToast(jsonObject.getString("msg"));
                    String name = jsonObject.getJSONObject("data").getString("name");
                    changeTitle(name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            else if (msg.what == 49) { //开始投票
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    showToast(jsonObject.getString("msg"));
                    JSONObject json = jsonObject.optJSONObject("data");
                    // The host itself skips startVote, and a null hostUserId also skips it.
                    // Example: hostUserId "h1" with userId "u1" calls startVote, while hostUserId
                    // "u1" does not. optJSONObject passes null when data is missing.
                    if (hostUserId != null && !hostUserId.equals(userId)){
                        startVote(json);
                       }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (msg.what == 50){
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    showToast(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (msg.what == 48){ //记录员设置成功
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    showToast(jsonObject.getString("msg"));
                    recorderId =jsonObject.getJSONObject("data").getString("userId");
                    updateMemberList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (msg.what == 35) { //申请主持
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (!isFinishing()) {
                        // Unlike code 24, no sure-button text is set and setCancelGone is applied
                        // before the cancel text.
                        SureChooseDialog.getInstance(mContext).setShowDataAgainListener(BaseControlActivity.this).setTvTip(jsonObject.getString("msg")).setCancelGone().setBtnCancel("取消").setShow("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, whose initData already passes activity to load().
        activity = this;
        super.onCreate(savedInstanceState);
        // Appended after super.onCreate, so the handler joins the list only once base setup has
        // finished.
        handlerList.add(mHandler);
        initGlobeActivity();
    }

    private void initGlobeActivity() {
        // Activity.registerActivityLifecycleCallbacks exists only from API 29 (Q). On older
        // devices the activity field keeps the value set in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Activity.registerActivityLifecycleCallbacks reports only this activity's own events.
            // Each callback therefore writes this same activity back into the field, including on
            // destruction.
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NotNull Activity activity, Bundle bundle) {
                    BaseControlActivity.this.activity=activity;
                }

                @Override
                public void onActivityDestroyed(@NotNull Activity activity) {
                    BaseControlActivity.this.activity=activity;
                }

                @Override
                public void onActivityStarted(@NotNull Activity activity) {
                    BaseControlActivity.this.activity=activity;
                }

                @Override
                public void onActivityResumed(@NotNull Activity activity) {
                    BaseControlActivity.this.activity=activity;
                }

                @Override
                public void onActivityPaused(@NotNull Activity activity) {
                    BaseControlActivity.this.activity=activity;
                }

                @Override
                public void onActivityStopped(@NotNull Activity activity) {
                    BaseControlActivity.this.activity=activity;
                }

                // Save-state events leave the field unchanged.
                @Override
                public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle bundle) {

                }

            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static fields outlive the activity, so they are reset here to drop values set while
        // this screen was open.
        if(null != SureChooseDialog.sureChooseDialog ){
            SureChooseDialog.sureChooseDialog = null;
        }
        if (null != SignDialog.signDialog){
            SignDialog.signDialog = null;
        }
        // Removes the last entry, which is mHandler only if nothing was appended after onCreate.
        // On an empty list this throws IndexOutOfBoundsException.
        handlerList.remove(handlerList.size()-1);
    }
}
