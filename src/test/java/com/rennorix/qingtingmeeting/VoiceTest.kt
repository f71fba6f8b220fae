/*
 * Drives the voice-meeting screens under Robolectric against the meeting server that TestServer,
 * Remote and ServiceAPI reach. Each test logs in through the API so PrefUtils holds the token,
 * name and user id, then creates or opens a meeting and starts the room with setup. Extra members
 * made by Other join the same meeting's socket room and conference, so the room sees real joins,
 * leaves, mutes and endings. Actions are view clicks followed by a main-looper idle, and await
 * covers work that arrives from the network. Results are read from flex_audio tiles tagged with
 * user ids, drawable resource ids, toasts, socket events the other members take with waitFor, and
 * meeting details fetched back from the server.
 */
package com.rennorix.qingtingmeeting

import android.Manifest
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.rennorix.qingtingmeeting.activity.contact.ChooseUsersActivity
import com.rennorix.qingtingmeeting.activity.netmeeting.InviteListActivity
import com.rennorix.qingtingmeeting.voiceconference.VoiceMainActivity
import com.rennorix.qingtingmeeting.voiceconference.activity.VoiceMeetActivity
import com.rennorix.sourcelib.net.BaseResponse
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.dialog.ChangeTitleDailog
import com.rennorix.sourcelib.view.dialog.SureChooseDialog
import com.timmy.tdialog.TDialog
import kotlinx.coroutines.Deferred
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import owt.base.LocalStream
import owt.base.MediaConstraints

/** Voice meetings: VoiceMainActivity and the voice room VoiceMeetActivity against the stand-in server, socket and conference. */
@RunWith(RobolectricTestRunner::class)
class VoiceTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Scope in which api launches each request with load, so requests run outside any of the
     * screens under test.
     */
    private val owner = ResumedOwner()
    /**
     * Every member made by Other is added here, so tearDown closes it even when an assertion fails
     * before the test's own close.
     */
    private val others = mutableListOf<OtherMember>()
    /**
     * Every room opened by enter is added here, so tearDown can still end a room's lifecycle after
     * a failed assertion.
     */
    private val rooms = mutableListOf<ActivityController<VoiceMeetActivity>>()
    /**
     * Set by login. Both the own tile in flex_audio and the userId values the server reports are
     * compared against it.
     */
    private lateinit var myId: String

    @Before
    fun setUp() {
        useThisTestsApp()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // On a device the app's own task is on top while a screen shows (BaseActivity.showToast asks).
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(ActivityManager.RunningTaskInfo()
            .apply { topActivity = ComponentName(app.packageName, VoiceMeetActivity::class.java.name) }))
        // Both dialogs keep the first screen they were built for in static fields.
        SureChooseDialog.sureChooseDialog = null
        ChangeTitleDailog.changeTitleDailog = null
    }

    @After
    fun tearDown() {
        others.forEach { it.close() }
        // Rooms that already finished and were destroyed are skipped, so pause, stop and destroy
        // are only driven on rooms still alive.
        rooms.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
    }

    /** TestServer.idleUntil with up to 45 s: the socket and the conference answer slowly on a busy machine. */
    private fun await(done: () -> Boolean) = repeat(3) { TestServer.idleUntil(done) }

    /**
     * Starts the request in owner's scope, blocks on the returned job with TestServer.join, and
     * returns whatever thenGetData handed over. The result is null when thenGetData never
     * delivered data, which is why callers add !! where the test needs a value.
     */
    private fun <E> api(call: () -> Deferred<BaseResponse<E>>): E? {
        var data: E? = null
        TestServer.join(owner.load { call().await() }.thenGetData { data = it })
        return data
    }

    /** Logs the app in as LoginActivity does. */
    private fun login(account: String) {
        // The admin account has its own password and every other account shares one. The user
        // record that comes back supplies the token, name and id stored below.
        val user = api { ServiceAPI.apiService.loginAsync(mapOf("account" to account, "password" to if (account == "admin") "admin123" else "123456", "clientId" to "00000")) }!!
        PrefUtils.putString("TOKEN", user.authorization)
        PrefUtils.putString("NAME", user.name)
        PrefUtils.putString("USER_ID", user.id!!)
        // Kept apart from PrefUtils so helpers can look up the own tile without reading
        // preferences.
        myId = user.id!!
    }

    /** Creates a voice meeting as the logged-in user, the request VoiceMainActivity sends. */
    private fun create(vararg users: String): String = api {
        // meetingUsers takes user ids; callers pass OtherMember.id values. The response data is
        // the new meeting, and its id serves as both roomId and meetingId in roomIntent.
        ServiceAPI.apiService.createMeetingAudioMomentAsync(mapOf("name" to "Voice room", "sipServer" to "", "meetingUsers" to users.toList()))
    }!!.id!!

    /** The Intent with which Home, the meeting detail and Welcome open the room. */
    private fun roomIntent(id: String) = Intent(app, VoiceMeetActivity::class.java).putExtras(Bundle().apply {
        // The same id goes in as roomId and meetingId, matching what the creation form puts into
        // the Intent it starts (checked in the first test).
        putString("roomId", id); putString("meetingId", id); putString("meeting", "Voice room"); putString("companyId", "c00000000000000000000001") })

    /** Opens the room and waits until it has published and shows the own tile. */
    private fun enter(intent: Intent): VoiceMeetActivity {
        // setup runs create, start and resume, so the room begins joining as soon as this returns.
        val room = Robolectric.buildActivity(VoiceMeetActivity::class.java, intent).setup()
        rooms += room
        val a = room.get()
        // Both conditions are needed because publishing and adding the own tile complete
        // separately. The later name, mike and shown calls on myId dereference the tile with !!.
        await { a.publicationId != null && tile(a, myId) != null }
        return a
    }

    /**
     * Looks the tile up by its tag, the member's user id, so it gives null while that member has
     * no tile.
     */
    private fun tile(a: VoiceMeetActivity, userId: String): View? = a.findViewById<FlexboxLayout>(R.id.flex_audio).findViewWithTag(userId)
    private fun name(a: VoiceMeetActivity, userId: String) = tile(a, userId)!!.findViewById<TextView>(R.id.tv_voice_meet_name).text.toString()
    /**
     * Any visibility other than VISIBLE counts as not shown, whether the view is GONE or
     * INVISIBLE.
     */
    private fun shown(tile: View?, id: Int) = tile!!.findViewById<View>(id).visibility == View.VISIBLE
    private fun mike(a: VoiceMeetActivity, userId: String) = icon(tile(a, userId)!!.findViewById(R.id.tv_voice_mike))
    /**
     * Gives the resource id the background drawable was created from, so icon states are compared
     * with R.mipmap ids rather than drawables.
     */
    private fun icon(v: View) = shadowOf(v.background).createdFromResId
    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    /**
     * The idle runs the work that the click posts to the main looper before the caller asserts on
     * it.
     */
    private fun click(a: android.app.Activity, id: Int) { a.findViewById<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
    private fun pause() = Thread.sleep(650) // clickWithTrigger drops a second tap on one view within 600 ms
    private fun RecyclerView.row(position: Int): View {
        // findViewHolderForAdapterPosition only finds rows that have been laid out. Measuring to
        // an exact 1080 by 20000 px and laying out binds the rows without any window.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20_000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A second member, closed after the test. */
    private fun Other(account: String) = OtherMember(account, ::await).also { others += it }

    /** Logs into the meeting's socket room, joins the conference and publishes a microphone. */
    private fun OtherMember.enter(meetingId: String) {
        // The event list includes each event the tests later take with waitFor: mute, modify_mute,
        // exit_meeting and change_meetingName.
        login(meetingId, "android", listOf("login_response", "leave_meeting", "exit_meeting", "mute", "modify_mute", "change_meetingName"))
        val stream = LocalStream(MediaConstraints.AudioTrackConstraints())
        stream.setAttributes(hashMapOf("id" to id, "user_id" to id, "meetingId" to meetingId, "type" to "normal"))
        var published = false
        // The callback flips published, and await then holds the test until the microphone is out,
        // so the room will find this member on entering.
        join(meetingId, "audio_only_presenter").publish(stream, callback { published = true })
        await { published }
    }

    @Test
    fun startVoiceMeetingWithChosenPeopleOpensTheRoom() {
        login("admin")
        val form = Robolectric.buildActivity(VoiceMainActivity::class.java, Intent(app, VoiceMainActivity::class.java)).setup().get()
        // view3 stays hidden while no one is chosen and shows after the first pick (checked
        // below).
        assertEquals(View.GONE, form.findViewById<View>(R.id.view3).visibility)
        form.findViewById<EditText>(R.id.et_audio_title).setText("Voice sync")
        click(form, R.id.iv_add)
        val choose = shadowOf(app).nextStartedActivity
        assertEquals(ChooseUsersActivity::class.java.name, choose.component!!.className)
        val chooser = Robolectric.buildActivity(ChooseUsersActivity::class.java, choose).setup().get()
        // The contact list loads from the server; searching before it is filled would leave the
        // search list empty.
        await { (chooser.findViewById<RecyclerView>(R.id.rv_contact).adapter?.itemCount ?: 0) > 0 }
        chooser.findViewById<EditText>(R.id.et_search).setText("张三")
        val found = chooser.findViewById<RecyclerView>(R.id.rv_contact_search)
        // Waiting for exactly one search hit makes row(0) the searched contact.
        await { found.adapter?.itemCount == 1 }
        found.row(0).findViewById<CheckBox>(R.id.cb_check).performClick()
        // The chosen user reaches the form's rv_users without the test passing any activity result
        // back.
        click(chooser, R.id.tv_add)
        assertEquals(1, form.findViewById<RecyclerView>(R.id.rv_users).adapter!!.itemCount)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.view3).visibility)
        click(form, R.id.iv_name_close_open) // open joining

        click(form, R.id.tv_voice_sure)
        // The form finishes only after the server has created the meeting, so the Intent it
        // started is there to read.
        await { form.isFinishing }
        // Read from the form's own shadow, so this is the room the form started, not the earlier
        // chooser.
        val open = shadowOf(form).nextStartedActivity
        assertEquals(VoiceMeetActivity::class.java.name, open.component!!.className)
        val id = open.getStringExtra("meetingId")!!
        assertEquals(id, open.getStringExtra("roomId"))
        val made = api { ServiceAPI.apiService.getMeetDetail(id) }!!
        assertEquals(4, made.type)
        assertTrue(made.meetingUsers!!.any { it.name == "张三" })
        // The raw JSON is read to check the sipServer value after the joining toggle clicked
        // above.
        assertEquals("1", Remote.call("GET", "meeting/detail/$id", PrefUtils.getString("TOKEN", "")).getJSONObject("data").getString("sipServer"))

        val a = enter(open)
        assertEquals("Voice sync", text(a, R.id.tv_net_title))
        // The own tile carries the display name of the logged-in account.
        assertEquals("陈管理", name(a, myId))
        // Leaving alone (not ending) takes the host out of the meeting on the server.
        click(a, R.id.iv_net_close)
        // btn_sure only leaves the meeting. The end-for-all test presses btn_sure_close instead.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sure).performClick()
        await { a.isFinishing }
        // After leaving, inlineList no longer lists the host's user id.
        assertTrue(api { ServiceAPI.apiService.inlineList(id) }!!.none { it.userId == myId })
    }

    @Test
    fun creationNeedsTitleAndPeople() {
        login("admin")
        val form = Robolectric.buildActivity(VoiceMainActivity::class.java, Intent(app, VoiceMainActivity::class.java)).setup().get()
        click(form, R.id.tv_voice_sure)
        // The first tap, with an empty title, gives the title prompt.
        assertEquals("请输入会议名称", toast())
        form.findViewById<EditText>(R.id.et_audio_title).setText("Voice sync")
        pause()
        click(form, R.id.tv_voice_sure)
        // With a title but nobody chosen, the second tap gives the people prompt.
        assertEquals("请选择参会人员", toast())
        // Neither refused tap may start the room.
        assertEquals(null, shadowOf(form).nextStartedActivity)
    }

    @Test
    fun roomShowsMembersAlreadyThereAndLateComersAndDropsLeavers() {
        login("admin")
        val zhang = Other("zhangsan")
        val id = create(zhang.id)
        zhang.enter(id) // already speaking when the host arrives: reported only in the join result
        val a = enter(roomIntent(id))
        // The room learns of zhang from its own join result, so this waits for that tile rather
        // than for an event.
        await { tile(a, zhang.id) != null }
        assertEquals("张三", name(a, zhang.id))
        // tv_voice_zc marks the host's tile; in the member test it shows on admin's tile.
        assertTrue(shown(tile(a, myId), R.id.tv_voice_zc))
        assertEquals(false, shown(tile(a, zhang.id), R.id.tv_voice_zc))
        // A host sees the remove control on other members' tiles but not on their own.
        assertTrue(shown(tile(a, zhang.id), R.id.iv_mike_delete))
        assertEquals(false, shown(tile(a, myId), R.id.iv_mike_delete))
        // The lock control is shown to the host; a member sees it GONE.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.rl_audio_lock).visibility)

        val li = Other("lisi")
        li.enter(id)
        await { tile(a, li.id) != null }
        assertEquals("李四", name(a, li.id))
        li.close()
        // Closing lisi's session is enough for the room to drop the tile, with no call from the
        // room itself.
        await { tile(a, li.id) == null }
        // Two tiles remain, the host's and zhang's.
        assertEquals(2, a.findViewById<FlexboxLayout>(R.id.flex_audio).childCount)
    }

    @Test
    fun hostMicSpeakerMuteAllLockAndRemove() {
        login("admin")
        val zhang = Other("zhangsan")
        val id = create(zhang.id)
        zhang.enter(id)
        val a = enter(roomIntent(id))
        await { tile(a, zhang.id) != null }

        click(a, R.id.iv_net_say)
        // Muting oneself is sent to the others as modify_mute with mute 1, and the own tile and
        // the bottom button both switch to their muted icons.
        assertEquals(1, zhang.waitFor("modify_mute").getJSONObject("data").getInt("mute"))
        await { mike(a, myId) == R.mipmap.ic_member_say_u }
        assertEquals(R.mipmap.ic_net_say_no, icon(a.findViewById(R.id.iv_net_say)))
        // zhang mutes himself through the REST API, and the room updates his tile from the
        // server's event. Setting mute 0 then restores the speaking icon.
        zhang.rest("PUT", "meeting/mute/user", mapOf("meetingId" to id, "userId" to zhang.id, "mute" to 1))
        await { mike(a, zhang.id) == R.mipmap.ic_member_say_u }
        zhang.rest("PUT", "meeting/mute/user", mapOf("meetingId" to id, "userId" to zhang.id, "mute" to 0))
        await { mike(a, zhang.id) == R.mipmap.ic_member_say }

        click(a, R.id.iv_net_horn)
        // iv_net_horn switches the AudioManager speakerphone on.
        assertTrue(a.getSystemService(AudioManager::class.java).isSpeakerphoneOn)
        assertEquals(R.mipmap.ic_net_horn, icon(a.findViewById(R.id.iv_net_horn)))

        click(a, R.id.tv_title)
        // tv_title works as mute-all here: zhang receives mute with 1, the title switches to
        // label_start, and his tile shows muted.
        assertEquals(1, zhang.waitFor("mute").getJSONObject("data").getInt("mute"))
        await { text(a, R.id.tv_title) == a.getString(R.string.label_start) }
        assertEquals(R.mipmap.ic_member_say_u, mike(a, zhang.id))

        click(a, R.id.rl_audio_lock)
        await { icon(a.findViewById(R.id.iv_audio_lock)) == R.mipmap.ic_audio_lock }
        // The lock icon changing is only the view side; the server's detail must also report
        // lockStatus 1.
        assertEquals(1, api { ServiceAPI.apiService.getMeetDetail(id) }!!.lockStatus)

        tile(a, zhang.id)!!.findViewById<View>(R.id.iv_mike_delete).performClick()
        // performClick on the tile does not idle, so the looper is idled by hand to let the
        // confirm dialog fragment attach.
        shadowOf(Looper.getMainLooper()).idle()
        (a.supportFragmentManager.findFragmentByTag("移除成员") as DialogFragment).requireView().findViewById<View>(R.id.btn_sure).performClick()
        // On removal, exit_meeting carries the removed member's id. When the host ends the
        // meeting, it carries the host's id.
        assertEquals(zhang.id, zhang.waitFor("exit_meeting").getJSONObject("data").getString("userId"))
        zhang.close() // a removed member's room leaves the conference
        await { tile(a, zhang.id) == null }
    }

    @Test
    fun hostRenamesSharesInvitesAndEndsForAll() {
        login("admin")
        val zhang = Other("zhangsan")
        val id = create(zhang.id)
        zhang.enter(id)
        val a = enter(roomIntent(id))
        click(a, R.id.tv_net_title)
        // tv_net_title opens the rename dialog, and the new name reaches zhang as
        // change_meetingName.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_title).setText("季度总结")
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        await { text(a, R.id.tv_net_title) == "季度总结" }
        assertEquals("季度总结", zhang.waitFor("change_meetingName").getJSONObject("data").getString("name"))

        click(a, R.id.tv_share)
        // Sharing shows a TDialog fragment rather than starting an activity.
        assertTrue(a.supportFragmentManager.fragments.any { it is TDialog })
        click(a, R.id.tv_net_more_audio)
        // tv_net_more_audio opens the invite list for this meeting.
        val invite = shadowOf(app).nextStartedActivity
        assertEquals(InviteListActivity::class.java.name, invite.component!!.className)
        assertEquals(id, invite.getStringExtra("meetingId"))

        click(a, R.id.iv_net_close)
        // btn_sure_close ends the meeting for everyone, so zhang receives exit_meeting and the
        // server's detail reports meetingStatus 3.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sure_close).performClick()
        await { a.isFinishing }
        assertEquals(myId, zhang.waitFor("exit_meeting").getJSONObject("data").getString("userId"))
        assertEquals(3, api { ServiceAPI.apiService.getMeetDetail(id) }!!.meetingStatus)
    }

    @Test
    fun memberIsHeldByAllMuteAndClosedWhenHostEnds() {
        // Roles are swapped: admin is the extra member and hosts, while the screen is logged in as
        // zhangsan.
        val admin = Other("admin")
        login("zhangsan")
        // admin creates the meeting over REST with the screen's user as the only invitee, and the
        // id is read from the raw response.
        val id = admin.rest("POST", "meeting/voice", mapOf("name" to "Voice room", "sipServer" to "", "meetingUsers" to listOf(myId))).getJSONObject("data").getString("id")
        admin.enter(id)
        val a = enter(roomIntent(id))
        await { tile(a, admin.id) != null }
        // As a member, the lock control is hidden and admin's tile has no remove control.
        assertEquals(View.GONE, a.findViewById<View>(R.id.rl_audio_lock).visibility)
        assertEquals(false, shown(tile(a, admin.id), R.id.iv_mike_delete))
        assertTrue(shown(tile(a, admin.id), R.id.tv_voice_zc))
        click(a, R.id.tv_title)
        // Mute-all from a member is refused with a toast.
        assertEquals("非主持人无法进行此操作", toast())

        admin.rest("PUT", "meeting/host/$id", mapOf("flag" to 3, "mute" to 1))
        // When the host mutes everyone, the member's bottom button and own tile both switch to
        // muted.
        await { icon(a.findViewById(R.id.iv_net_say)) == R.mipmap.ic_net_say_no }
        assertEquals(R.mipmap.ic_member_say_u, mike(a, myId))
        click(a, R.id.iv_net_say)
        // While muted by the host, turning the microphone on is refused with a toast.
        assertEquals("静音模式下,无法开启麦克风", toast())

        admin.rest("DELETE", "meeting/$id?flag=1")
        // Once the host deletes the meeting, the member's room finishes by itself.
        await { a.isFinishing }
    }
}
