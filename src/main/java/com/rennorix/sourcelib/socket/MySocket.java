/*
 * Keeps one Socket.IO connection to a meeting server and turns its events into Android Handler
 * messages and EventBus events. getSocket builds the socket lazily from a URL kept in preferences,
 * registers every server listener through listener(), creates a wake lock and connects. On connect
 * it takes the wake lock and starts a heartbeat timer. externalSocket and meetLogin send login
 * payloads, and meetLogin stores the meeting id that the disconnect handler uses to log back into
 * the same meeting. disConnect clears the socket and timer so that the next getSocket builds a new
 * connection, while the static handler set by setHandler or updateHandler receives most forwarded
 * events.
 */
package com.rennorix.sourcelib.socket;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ViewUtils;
import com.rennorix.sourcelib.Constants;
import com.rennorix.sourcelib.callback.event.ApplyMikeEvent;
import com.rennorix.sourcelib.callback.event.CloseMeetEvent;
import com.rennorix.sourcelib.callback.event.EnterMeetEvent;
import com.rennorix.sourcelib.callback.event.MemberLeaveEvent;
import com.rennorix.sourcelib.callback.event.StatusEvent;
import com.rennorix.sourcelib.callback.event.VideoPlayEvent;
import com.rennorix.sourcelib.util.PrefUtils;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MySocket {
    /**
     * Single instance, created on the first getInstance call; setHandler returns it for chaining.
     */
    private static MySocket SIGNAL;

    private List<String> userIdList = new ArrayList<>();
    /**
     * Static, so every caller shares one target; listener() sends it Messages whose what codes run
     * from 17 to 54, each code naming one server event.
     */
    private static Handler        handler;
    /**
     * Static connection; null means no socket exists, and getSocket creates one only in that
     * state.
     */
    static         Socket         mSocket;
    /**
     * Sends the heartbeat; it is replaced on every connect event and cancelled in disConnect.
     */
    private        Timer          timer;
    private        Context        mContext;
    /**
     * Created once per socket build in newWakeLock, taken on each connect with a timeout, and
     * released only on the non-control disconnect path when no meeting is active.
     */
    public         PowerManager.WakeLock wl;
    /**
     * Last meeting id passed to meetLogin; the disconnect handler rejoins this meeting when the
     * MEET preference is "true".
     */
    private        String         meetingId;

    public static MySocket getInstance() {
        if (SIGNAL == null) {
            SIGNAL = new MySocket();
        }
        return SIGNAL;
    }

    /**
     * Needs mContext, so getSocket assigns the context before calling it; SCREEN_DIM_WAKE_LOCK
     * with ON_AFTER_RELEASE keeps the screen dimly on, and the package name serves as the lock
     * tag.
     */
    private void newWakeLock() {
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        wl = pm.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK
                        | PowerManager.ON_AFTER_RELEASE, mContext.getPackageName());
    }

    /**
     * Returns the existing socket unchanged, ignoring the new context, when one already exists;
     * returns null and leaves mSocket null when the stored URL fails to parse.
     */
    public Socket getSocket(Context mContext) {
        if (mSocket == null) {
            try {
                this.mContext = mContext;
                // URL comes from the preference under Constants.SOCKET_URL_KEY, with the literal
                // used only when that preference is unset.
                mSocket = IO.socket(PrefUtils.INSTANCE.getString(Constants.SOCKET_URL_KEY, "http://203.0.113.10:3003"));
                // Must follow the assignment above because listener() calls mSocket.on, and runs
                // before connect so that server events arriving right after the handshake already
                // have handlers.
                listener();
                newWakeLock();
            } catch (URISyntaxException e) {
                e.printStackTrace();
                return null;
            }

            mSocket.connect()
                    .on("connect", args -> {
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            Log.d("mySocketIo----", "这是主线程");
                        }
                        Log.d("mySocketIo", "连接成功....");
                        // The timeout is 10 * 60 * 1000 = 600000 ms, after which the lock releases
                        // itself; each reconnect takes it again.
                        wl.acquire(10 * 60 * 1000/*10 minutes*/);
                        // Cancelling the old timer first keeps reconnects from stacking heartbeat
                        // timers that would each emit every 30 s.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        timer = new Timer();
                        // First heartbeat fires 5000 ms after connecting and then every 30000 ms,
                        // on the Timer's own background thread.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    //判断当前是不是主线程
                                    if (Looper.getMainLooper() == Looper.myLooper()) {
                                        Log.d("mySocketIo", "这是主线程");
                                    }
                                }
                                // Reading the static field once into a local means a disConnect
                                // that nulls mSocket between the check and the emit cannot cause a
                                // null dereference.
                                Socket socket = mSocket;
                                if (socket != null) {
                                    socket.emit("heartbeat");
                                }
                            }
                        }, 5000, 30000);

                    }).on("disconnect", args -> {
                        Log.d("mySocketIo", "连接断开...");
                        // The disconnect callback runs on the socket library's thread; the
                        // reconnect logic is moved to the UI thread before it reads preferences
                        // and emits.
                        ViewUtils.runOnUiThread(() -> {
                            // A CONTROL preference of "true" selects the branch that never tears
                            // the socket down: it either rejoins the meeting or falls back to the
                            // external login.
                            if (PrefUtils.INSTANCE.getString("CONTROL", "").equals("true")) {
                                Log.d("mySocketIo", "-----000--------" + meetingId + "---" + PrefUtils.INSTANCE.getString("MEET", "") + "---");
                                if (PrefUtils.INSTANCE.getString("MEET", "").equals("true") && meetingId != null) {//如果websocket断开前处于会议中，则继续登录socket并进入该会议，达到会议中断自动连接的效果
                                    Log.d("mySocketIo", "-----111--------");
                                    PrefUtils.INSTANCE.putString("reLogin", "1");
                                    // Rejoins with type "1" and flag true, so the payload carries
                                    // type 1 with mute 0 and camera 0; the reLogin preference is
                                    // set to "1" just before.
                                    meetLogin(meetingId, "1", true);
                                } else {//退出后继续登录外部socket
                                    Log.d("mySocketIo", "-----外部登录--------");
                                    // mSocket is still non-null at this point, so externalSocket
                                    // skips getSocket and emits login_external on the current
                                    // socket.
                                    externalSocket(this.mContext);
                                }
                            } else {
                                Log.d("mySocketIo", "-------222222------");
                                // Without control mode, a meeting in progress is rejoined with
                                // type "0", which leaves the type key out of the payload.
                                if (PrefUtils.INSTANCE.getString("MEET", "").equals("true") && meetingId != null) {//如果websocket断开前处于会议中，则继续登录socket并进入该会议，达到会议中断自动连接的效果
                                    Log.d("mySocketIo", "-------333333------");
                                    meetLogin(meetingId, "0", true);

                                } else {
                                    // isHeld is checked because the lock may already have released
                                    // itself after its 10-minute timeout, and releasing an unheld
                                    // wake lock throws.
                                    if (wl.isHeld()) {
                                        wl.release();
                                    }
                                    // Nulls mSocket, so the next getSocket builds a fresh socket
                                    // with new listeners and a new wake lock.
                                    disConnect();
                                }
                            }
                        });
                    }).on("connecting", args -> {
                Log.d("mySocketIo", "连接中......");
            }).on("connect_timeout", args -> {
                Log.d("mySocketIo", "请求超时......");
            });
        }
        return mSocket;
    }

    /**
     * Both fields are null-checked, so a second call does nothing; the wake lock is not touched
     * here.
     */
    public void disConnect() {
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Needs mSocket to exist already; the server's leave_control_res reply is turned into a
     * CloseMeetEvent(true) in listener().
     */
    public void leaveControl(String userId) {
        JSONObject o = new JSONObject();
        try {
            o.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("leave_control", o);
    }

    /**
     * Writes the static field, so the handler applies to the shared instance; returns SIGNAL,
     * which is the same object when the caller got it from getInstance.
     */
    public MySocket setHandler(Handler handler) {
        this.handler = handler;
        return SIGNAL;
    }

    public void updateHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Builds the socket first when none exists, using the given context; the payload uses flag 2
     * and an empty meetingId, and the token is "Basic " plus the TOKEN preference, or just "Basic
     * " when that preference is unset.
     */
    public void externalSocket(Context mContext) {
        if (mSocket == null) {
            getSocket(mContext);
        }
        JSONObject object = new JSONObject();
        try {
            object.put("flag", 2);
            object.put("device", "android");
            object.put("meetingId", "");
            object.put("token", "Basic " + PrefUtils.INSTANCE.getString("TOKEN", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("mySocketIo", "-----外部登录1--------");
        mSocket.emit("login_external", object);
        Log.d("mySocketIo", "-----外部登录2--------");
    }

    /**
     * Stores meetingId before emitting so that a later disconnect can rejoin it; type must be
     * non-null, and only "1" adds type 1. Example: meetLogin("42", "0", false) sends flag 1, mute
     * 1, camera 1, device android and meetingId "42" with the token.
     */
    public void meetLogin(String meetingId, String type, boolean flag) {
        this.meetingId = meetingId;
        JSONObject object = new JSONObject();
        try {
            object.put("flag", 1);
            if (type.equals("1")) {
                object.put("type", 1);
            }
            object.put("mute", flag ? 0 : 1);
            object.put("camera", flag ? 0 : 1);
            object.put("device", "android");
            object.put("meetingId", meetingId);
            object.put("token", "Basic " + PrefUtils.INSTANCE.getString("TOKEN", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("login", object);
    }

    /**
     * Maps each server event name to a Handler message, an EventBus post, or both. Callbacks run
     * on the socket thread, and sendMessage hands them to the handler's looper; args[0] is passed
     * on unparsed as message.obj except where a listener reads fields itself.
     */
    public void listener() {
        mSocket.on("user_alive", args -> {
            // user_alive only logs, after moving to the UI thread.
            ViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("mySocketIo", "socket还活着");
                }
            });
        }).on("login_response", args -> {
            Log.d("mySocketIo", "----登录成功");
            // Only login_response checks for a missing handler before sending code 17.
            if (handler != null) {
                Message message = new Message();
                message.what = 17;
                message.obj = args[0];
                handler.sendMessage(message);
            }
        }).on("checkIn", args -> {
            Log.d("mySocketIo", "----开始签到");
            // checkIn posts a StatusEvent and then sends an empty code 18 that carries no payload.
            EventBus.getDefault().post(new StatusEvent());
            handler.sendEmptyMessage(18);
        }).on("handsup_res", args -> {
            Log.d("mySocketIo", "-----举手");
            EventBus.getDefault().post(new StatusEvent());
            Message message = new Message();
            message.what = 19;
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("chat_room_res", args -> {
            Log.d("mySocketIo", "-----新消息");
            Message message = new Message();
            message.what = 20;
            message.setTarget(handler);
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("join_meeting", args -> {
            Log.d("mySocketIo", "-----成员加入会议");
            Message message = new Message();
            message.what = 21;
            message.obj = args[0];
            handler.sendMessage(message);
            try {
                // Code 21 is already sent before parsing, so a payload without data.userId still
                // reaches the handler; the JSONException is only printed.
                JSONObject jsonObject = new JSONObject(args[0].toString());
                JSONObject obj = jsonObject.getJSONObject("data");
                String userId = obj.getString("userId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).on("leave_meeting", args -> {
            Log.d("mySocketIo", "-----成员离开会议");
            try {
                // Expects a payload shaped like {data:{userId}}; a missing field throws before
                // both the MemberLeaveEvent and code 36 are sent.
                JSONObject jsonObject = new JSONObject(args[0].toString());
                JSONObject obj = jsonObject.getJSONObject("data");
                String userId = obj.getString("userId");
                EventBus.getDefault().post(new MemberLeaveEvent(userId));
                Message message = new Message();
                message.what = 36;
                message.obj = args[0];
                handler.sendMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).on("exit_meeting", args -> {
            Log.d("mySocketIo", "-----被踢出或者解散会议");
            Message message = new Message();
            message.what = 33;
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("change_host", args -> {
            Log.d("mySocketIo", "-----更改主持人");
            Message message = new Message();
            message.what = 25;
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("giveup_host", args -> {
            Log.d("mySocketIo", "-----放弃主持人");
            Message message = new Message();
            message.what = 32;
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("apply_host", args -> {
            Log.d("mySocketIo", "-----申请主持人");
            Message message = new Message();
            message.what = 24;
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("mute", args -> {
            Log.d("mySocketIo", "-----全局静音");
            Message message = new Message();
            message.what = 34;
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("modify_mute", args -> {
            Log.d("mySocketIo", "-----修改成员麦克风状态");
            Message message = new Message();
            message.what = 22;
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("modify_camera", args -> {
            Log.d("mySocketIo", "-----修改成员摄像头状态");
            Message message = new Message();
            message.what = 23;
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("meeting_reminder", args -> {
            Log.d("mySocketIo", "-----会议还有5分钟结束");
            Message message = new Message();
            message.what = 35;
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("lock", args -> {
            Log.d("mySocketIo", "-----会议加锁通知");
            Message message = new Message();
            message.what = 37;
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("leave_control_res", args -> {
            Log.d("mySocketIo", "收到断开了会控");
            // Answers the leave_control request from leaveControl by posting CloseMeetEvent(true)
            // instead of a handler message.
            EventBus.getDefault().post(new CloseMeetEvent(true));
        }).on("screen_connect", args -> {
            Log.d("mySocketIo", "-----收到大屏登录会议通知");
            try {
                JSONObject jsonObject = new JSONObject(args[0].toString());
                // Reads data.meetingId and data.type, with type as an int, and posts them as an
                // EnterMeetEvent.
                String meetingId = jsonObject.optJSONObject("data").getString("meetingId");
                int type = jsonObject.optJSONObject("data").getInt("type");
                EventBus.getDefault().post(new EnterMeetEvent(meetingId, type));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).on("rollcall", args -> {
            Log.d("mySocketIo", "发起点名");
            // rollcall, like checkIn, handsup_res and vote, posts a StatusEvent before its handler
            // message.
            EventBus.getDefault().post(new StatusEvent());
            Message message = new Message();
            message.what = 38;
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("open_whiteboard_res", args -> {
            Log.d("mySocketIo", "主持人开启白板");
            Message message = new Message();
            message.what = 39;
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("close_whiteboard_res", args -> {
            Log.d("mySocketIo", "主持人关闭白板");
            Message message = new Message();
            message.what = 40;
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("use_whiteboard_res", args -> {
            Log.d("mySocketIo", "主持人使用白板");
            Message message = new Message();
            message.what = 41;
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("change_recorder", args -> {
            Log.d("mySocketIo", "本次会议纪要人");
            Message message = new Message();
            message.what = 48;
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("vote", args -> {
            Log.d("mySocketIo", "投票");
            Log.d("mySocketIo", args[0].toString());
            EventBus.getDefault().post(new StatusEvent());
            Message message = new Message();
            message.what = 49;
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("vote_finish", args -> {
            Log.d("mySocketIo", "投票结束");
            Log.d("mySocketIo", args[0].toString());
            Message message = new Message();
            message.what = 50;
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("vote_cancel", args -> {
            Log.d("mySocketIo", "投票取消");
            Log.d("mySocketIo", args[0].toString());
            Message message = new Message();
            message.what = 51;
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("change_meetingName", args -> {
            Log.d("mySocketIo", "主题修改");
            Log.d("mySocketIo", args[0].toString());
            Message message = new Message();
            message.what = 52;
            message.obj = args[0];
            handler.sendMessage(message);
            // A Toast must be shown on the main thread, so the top-level msg field is shown there
            // using the context captured in getSocket, after code 52 is sent.
            ViewUtils.runOnUiThread(() -> {
                try {
                    JSONObject jsonObject = new JSONObject(args[0].toString());
                    Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });

        }).on("imageForward_res", args -> {
            Log.d("mySocketIo", "文件打开");
            Log.d("mySocketIo", args[0].toString());
            Message message = new Message();
            message.what = 53;
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("fileClose_res", args -> {
            Log.d("mySocketIo", "文件关闭");
            Log.d("mySocketIo", args[0].toString());
            Message message = new Message();
            message.what = 54;
            message.obj = args[0];
            handler.sendMessage(message);
        }).on("videoOpen_res", args -> {
            Log.d("mySocketIo", "video打开");
            Log.d("mySocketIo", args[0].toString());
            try {
                JSONObject jsonObject = new JSONObject(args[0].toString());
                // The media entry sits at data.data.mediaData, and the file name is md5 followed
                // by ext; for example, md5 "ab12" and ext ".mp4" give "ab12.mp4", while a missing
                // ext gives "" from optString and leaves just the md5.
                JSONObject jsonObject2 = jsonObject.optJSONObject("data").optJSONObject("data")
                        .optJSONObject("mediaData");
                String ext = jsonObject2.optString("ext");
                String md5 = jsonObject2.optString("md5");
                String msg = jsonObject.optString("msg");
                EventBus.getDefault().post(new VideoPlayEvent("open", md5 + ext));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).on("videoClose_res", args -> {
            Log.d("mySocketIo", "video关闭");
            Log.d("mySocketIo", args[0].toString());
            // The close event carries no file name, so an empty string is posted.
            EventBus.getDefault().post(new VideoPlayEvent("close", ""));
        }).on("apply_connectVideo", args -> {
            Log.d("mySocketIo", "申请连麦广播");
            Log.d("mySocketIo", args[0].toString());
            try {
                JSONObject jsonObject = new JSONObject(args[0].toString());
                // Each connectVideo broadcast takes operaterId and goalId from data and an
                // optional top-level msg, posting an ApplyMikeEvent with action "applyConnect",
                // "connect" or "disConnect".
                String operaterId = jsonObject.optJSONObject("data").getString("operaterId");
                String goalId = jsonObject.optJSONObject("data").getString("goalId");
                String msg = jsonObject.optString("msg");
                EventBus.getDefault().post(new ApplyMikeEvent("applyConnect", msg, operaterId, goalId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).on("set_connectVideo", args -> {
            Log.d("mySocketIo", "上麦成功广播");
            Log.d("mySocketIo", args[0].toString());
            try {
                JSONObject jsonObject = new JSONObject(args[0].toString());
                String operaterId = jsonObject.optJSONObject("data").getString("operaterId");
                String goalId = jsonObject.optJSONObject("data").getString("goalId");
                String msg = jsonObject.optString("msg");
                EventBus.getDefault().post(new ApplyMikeEvent("connect", msg, operaterId, goalId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).on("remove_connectVideo", args -> {
            Log.d("mySocketIo", "移麦成功广播");
            Log.d("mySocketIo", args[0].toString());
            try {
                JSONObject jsonObject = new JSONObject(args[0].toString());
                String operaterId = jsonObject.optJSONObject("data").getString("operaterId");
                String goalId = jsonObject.optJSONObject("data").getString("goalId");
                String msg = jsonObject.optString("msg");
                EventBus.getDefault().post(new ApplyMikeEvent("disConnect", msg, operaterId, goalId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).on("refuse_connect_res", args -> {
            Log.d("mySocketIo", "拒绝连麦回调");
            Log.d("mySocketIo", args[0].toString());
            try {
                JSONObject jsonObject = new JSONObject(args[0].toString());
                // A refusal carries no user ids, so the ApplyMikeEvent gets empty strings for
                // both.
                String msg = jsonObject.optString("msg");
                EventBus.getDefault().post(new ApplyMikeEvent("refuseConnect", msg, "", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
