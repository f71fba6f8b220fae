package com.rennorix.qingtingmeeting.activity.netmeeting

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.view.OutInDialog
import com.rennorix.qingtingmeeting.view.OutInRightDialog
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.view.dialog.ChangeTitleDailog
import com.rennorix.sourcelib.view.dialog.SureChooseDialog
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import kotlinx.android.synthetic.main.activity_net_meeting_in.*
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.SurfaceViewRenderer
import owt.conference.ConferenceClient
import owt.conference.RemoteStream
import owt.conference.Subscription
import owt.sample.utils.OwtVideoCapturer

class NetMeetingInActivity : BaseControlActivity(), ConferenceClient.ConferenceClientObserver,
	UpHandDialog.SignListener {
	val mList = ArrayList<InLineMemberListBeanItem>()
	private var ifCamera = false//开启摄像头或关闭摄像头
	private var ifMute = false////开启静音或关闭静音
	private var beforeCamera = false//前置或后置摄像头
	private var loudly = false//是否开启外放
	private var dataType: String? = null//共享资料的类型（音频或者视频）
	private var shareData=0
	private var subscription: Subscription? = null
	private var allMute = 0
	private var capturer: OwtVideoCapturer? = null
	var localRenderer: SurfaceViewRenderer? = null
	var mVideoRendererList = ArrayList<HashMap<SurfaceViewRenderer, RemoteStream>>()

	override fun setListener() {
		iv_net_close.clickWithTrigger {
			//退出会议
			if (hostUserId!=null&&hostUserId==userId){
				// Both dialogs look the same; only the host gets the "exit_all" tag.
				SureChooseDialog.Companion.getInstance(this)
					.setShowDataAgainListener(this)
					.setTvTip("是否退出会议")
					.setBtnSure("退出会议")
					.setBtnCancel("取消")
					.setShow("exit_all")
			}else{
				SureChooseDialog.Companion.getInstance(this)
					.setShowDataAgainListener(this)
					.setTvTip("是否退出会议")
					.setBtnSure("退出会议")
					.setBtnCancel("取消")
					.setShow("exit")
			}
		}
		tv_num.clickWithTrigger {
			OutInDialog.Companion.getInstance(this)
				.setData(mList,hostUserId,userId,shareData,recorderId)
				.setShowDataAgainListener(this)
				.setShow()
		}
		tv_title.clickWithTrigger {
			OutInDialog.Companion.getInstance(this)
				.setData(mList,hostUserId,userId,shareData,recorderId)
				.setShowDataAgainListener(this)
				.setShow()
		}
		iv_net_more.clickWithTrigger {
			val host = if (hostUserId!=null&&hostUserId==userId)true else false
			OutInRightDialog.Companion.getInstance(this)
				.setHostData(host)
				.setShowDataAgainListener(this)
				.setShow()
		}
		iv_send.clickWithTrigger {
			// Only an exactly empty string is rejected.
			if (et_input.text.toString() == "") {
				showToast(getString(R.string.toast_no_null))
				return@clickWithTrigger
			}
			val jsonObject = JSONObject()
			try {
				jsonObject.put("meetingId", meetingId)
				jsonObject.put("userId", userId)
				jsonObject.put("message", et_input.text.toString())
			} catch (e: JSONException) {
				e.printStackTrace()
			}
			socket!!.emit("chat_room", jsonObject)
		}
		tv_share.clickWithTrigger {
			createMeetingSuccessDialog(meetingDetailBean!!)
		}
		iv_net_camera.clickWithTrigger {

			//开关停外本机摄像头
			if (ifCamera) {
				changeMkSay(userId!!, "camera", "0","own")
			} else {
				changeMkSay(userId!!, "camera", "1","own")
			}
			// The flag flips after the request, so "1" is sent while it is still false.
			ifCamera = !ifCamera

		}
		//麦克风调用方法
		iv_net_say.clickWithTrigger {
			// In all-mute mode only non-hosts are blocked. When hostUserId is null, nobody is
			// blocked.
			if (allMute==1) {
				if (hostUserId != null && hostUserId != userId) {
					showToast("静音模式下,无法开启麦克风")
					return@clickWithTrigger
				}
			}
			if (ifMute) {
				changeMkSay(userId!!, "mute", "0","own")
			} else {
				changeMkSay(userId!!, "mute", "1","own")
			}
			ifMute = !ifMute
		}
		iv_net_cut.clickWithTrigger {
			//前后置摄像头切换
			if (beforeCamera) {
				beforeCamera = false
				localRenderer?.setMirror(false)
			} else {
				beforeCamera = true
				// Mirroring follows beforeCamera and is set before the switch, so the local
				// preview flips together with the camera.
				localRenderer?.setMirror(true)
			}
			capturer?.switchCamera()
		}

		iv_close.clickWithTrigger {
			ll_data.visibility = View.GONE
			// Closing the panel drops the subscription reference and resets the type to video.
			subscription = null
			dataType = "video"
		}
		tv_yin.clickWithTrigger {
			dataType = "audio"
			tv_yin.isSelected = true
			tv_video.isSelected = false
		}
		tv_video.clickWithTrigger {
			dataType = "video"
			tv_yin.isSelected = false
			tv_video.isSelected = true
		}
		tv_net_title.clickWithTrigger {
			//修改会议主题的按钮
			if (hostUserId!=null&&hostUserId==userId){
				val instance = ChangeTitleDailog.getInstance(this)
				instance!!.setShow()
			}
		}
		iv_net_horn.clickWithTrigger {
			//扬声器的点击事件
			setAudioStreamType(!loudly)
			// The new state is passed first, then stored, so loudly always matches the last value
			// sent.
			loudly = !loudly
		}
		rc_meet_view.addOnScrollListener(object:RecyclerView.OnScrollListener(){
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				super.onScrolled(recyclerView, dx, dy)
				val layoutManager = recyclerView.layoutManager as LinearLayoutManager
				// These are stored on every scroll event but read only when the scroll goes idle.
				adapterNowPosition= layoutManager.findFirstVisibleItemPosition()//第一个可见的position
				adapterLastPosition=layoutManager.findLastVisibleItemPosition()//最后一个可见项目的位置

			}

			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				super.onScrollStateChanged(recyclerView, newState)
				// Visibility is applied only once scrolling stops, using the positions stored by
				// onScrolled. Each list index is compared with adapter positions, so the list
				// order must match the adapter order.
				if (newState==RecyclerView.SCROLL_STATE_IDLE){
					//=====这块做了优化,当视频数量大于4的时候我们实现需求(滑动屏幕当前页面不显示的，或者当前页面不想显示的
					// 我们，关闭对应的音频和视频)
					if (mVideoRendererList.size>4){
						for (index in 0 until mVideoRendererList.size){
							if(adapterNowPosition>index||adapterLastPosition<index){
								//关闭
								 mVideoRendererList[index].entries.forEach {
									 it.value.disableVideo()
									 it.value.disableAudio()
								 }

							}else{
								mVideoRendererList[index].entries.forEach {
									it.value.enableAudio()
									it.value.enableVideo()
								}
							}
						}
					}else{
						mVideoRendererList.forEach {
							it.entries.forEach {
								it.value.enableAudio()
								it.value.enableVideo()
							}
						}
					}
					//====优化到此处==============================
				}
			}
		})
	}

	//================视频适配有关的方法=======
	 var adapterNowPosition=0//第一个可见项目的位置
	 /**
	  * Both stay 0 until the first scroll, so before then only index 0 counts as visible.
	  */
	 var adapterLastPosition=0//最后一个可见项目的位置

}
