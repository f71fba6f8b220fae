package com.example.interactivelive.activity

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.interactivelive.R
import com.example.interactivelive.view.LiveMemberListDialog
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem
import com.rennorix.sourcelib.custom.bean.InLineMikeListBean
import com.rennorix.sourcelib.custom.bean.MeetingVideoUser
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.safeAddAll
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.dialog.ChangeTitleDailog
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import java.util.Collections
import owt.conference.ConferenceClient

/**
 * 观看直播
 */
@Route(path = "/live/LiveActivity")
class LiveActivity : BaseControlActivity(), View.OnClickListener,
    ConferenceClient.ConferenceClientObserver,  UpHandDialog.SignListener {

    private var liveMemberListDialog: LiveMemberListDialog? = null    //直播间人员列表弹窗
    private var mikeListBean:InLineMikeListBean? = null

    private val mList = arrayListOf<InLineMemberListBeanItem>()
    private val mMikeList = arrayListOf<MeetingVideoUser>()
    private val mMikeListId = arrayListOf<String?>()




    override fun getInMeetList(){
        load(true, activity) {
            ServiceAPI.apiService.inlineList(meetingId).await()
        }.thenGetData {
            it?.let {
                // The count is the returned list size over limitUsers, e.g. 3 members and a limit
                // of 10 show "3/10".
                findViewById<TextView>(R.id.tv_num).text = "${String.format("%s","${it.size}")}/${meetingDetailBean.limitUsers}"
                mList.clear()
                mList.safeAddAll(it)
                //把当前用户移到首部
                for (i in 0 until mList.size) {
                    if (mList[i].userId == userId) {
                        // Swapping keeps every other member but moves the entry that was at 0 to
                        // index i. If several entries match, the last match ends up at 0.
                        Collections.swap( mList , 0 , i);
                    }
                }

            }
            //获取名字和部门
            for (i in 0 until mList.size){
                // A null or empty userId never matches. The first match wins, which is normally
                // index 0 after the swap above.
                if(userId!=null&&userId!=""&&userId==mList[i].userId){
                    ownName = mList[i].name
                    ownBranch = mList[i].branch
                    break
                }
            }
        }
        // This is called outside thenGetData, so the mike list is requested whether or not the
        // member list returned data.
        getMikeMeetList()
    }

    private fun getMikeMeetList() {
        load(true, activity) {
            ServiceAPI.apiService.inlineMikeListAsync(meetingId).await()
        }.thenGetData {
            // A null result leaves mikeListBean, mMikeList and mMikeListId unchanged.
            it?.let {
                mikeListBean = it

                //获取所有连麦人
                mMikeList.clear()
                mMikeList.safeAddAll(it.meetingVideoUsers)
                //获取连麦人的id
                mMikeListId.clear()
                // mMikeListId mirrors mMikeList in the same order and may hold null ids.
                it.meetingVideoUsers.forEach {
                    mMikeListId.add(it.userId)
                }
                setMikeListLayout()
            }
        }
    }

    private fun outMikeMember(id: String,flag:Int) {
        load(true, activity) {
            ServiceAPI.apiService.operateMikeAsync(mapOf("meetingId" to meetingId,"flag" to flag,"userId" to id)).await()
        }.thenGetData{
            // Only flag 1 gives feedback here.
            if(flag==1){
                showToast("等待对方同意连麦!")
            }else{
                if(flag == 2){

                }else{

                }
            }

        }

    }

    //设置主题
    private fun changTitleMember(title: String) {
        load(true, activity) {
            ServiceAPI.apiService.operateZC(meetingId, mapOf("flag" to 4, "name" to title)).await()
        }.thenGetData {
            showToast("设置成功")
            // The !! throws if getInstance returns null.
            ChangeTitleDailog.getInstance(this)!!.setCancel()
            findViewById<TextView>(R.id.tv_net_title).text = title
        }
    }

    //纪要人员
    private fun changJyMember(userId: String, s: String) {
        load(true, activity) {
            ServiceAPI.apiService.operateZC(
                meetingId,
                mapOf("flag" to 2, "recorder" to userId)
            ).await()
        }.thenGetData {
            showToast("设置纪要人成功")
            liveMemberListDialog?.setCancel()
        }
    }
}
