package com.rennorix.qingtingmeeting

import android.widget.TextView
import com.rennorix.sourcelib.custom.bean.LoginResultBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The app's REST layer (ServiceAPI, load, thenGetData) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ServerTest {
    /**
     * A lifecycle owner that is already RESUMED. Every load { } call in these tests is launched on
     * it.
     */
    private val owner = ResumedOwner()

    @Before
    fun setUp() {
        useThisTestsApp()
    }

    /**
     * Returns null when thenGetData skips its block. The wrong-password test depends on that.
     */
    private fun login(account: String, password: String): LoginResultBean? {
        var user: LoginResultBean? = null
        // The assignment to user happens on the main looper, so it is visible only after join has
        // idled it until the job completes.
        TestServer.join(owner.load { ServiceAPI.apiService.loginAsync(mapOf("account" to account, "password" to password, "clientId" to "00000")).await() }
            .thenGetData { user = it })
        return user
    }

    @Test
    fun loginThenUserDetailWithToken() {
        val user = login("zhangsan", "123456")!!
        // The user detail call below needs this token stored first.
        PrefUtils.putString("TOKEN", user.authorization)
        var name: String? = null
        TestServer.join(owner.load { ServiceAPI.apiService.getUserDetailAsync(user.id!!).await() }.thenGetData { name = it?.name })
        assertEquals(user.name, name)
    }

    @Test
    fun bookedMeetingShowsInListAndDetail() {
        PrefUtils.putString("TOKEN", login("zhangsan", "123456")!!.authorization)
        // The meeting starts 3_600_000 ms (one hour) from now and ends one hour after that.
        val start = System.currentTimeMillis() + 3_600_000
        val body = mapOf("name" to "Budget review", "reserveStartTime" to start, "reserveEndTime" to start + 3_600_000,
            "type" to 1, "sharpness" to 2, "attributes" to 1, "meetingUsers" to listOf<String>(), "description" to "Q3")
        var id: String? = null
        TestServer.join(owner.load { ServiceAPI.apiService.meetingAsync(body).await() }.thenGetData { id = it?.id })
        assertNotNull(id)
        var listed = false
        // The search key "Budget" is a prefix of the booked meeting's name. The test then looks
        // for the returned id on page 1, which holds up to 10 items.
        TestServer.join(owner.load { ServiceAPI.apiService.getMeetingListAsync(mapOf("flag" to 1, "key" to "Budget", "index" to 1, "size" to 10)).await() }
            .thenGetData { page -> listed = page?.items.orEmpty().any { it.id == id } })
        assertTrue(listed)
        var detailName: String? = null
        TestServer.join(owner.load { ServiceAPI.apiService.meetingDetailAsync(id!!).await() }.thenGetData { detailName = it?.name })
        assertEquals("Budget review", detailName)
    }

    @Test
    fun failedCallShowsMessageAndSkipsBlock() {
        // With a wrong password, the thenGetData block is skipped and login returns null.
        assertEquals(null, login("zhangsan", "wrong"))
        // The error text is read from the message view of the latest toast, not from any return
        // value.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals("账号或密码错误", toast.text.toString())
    }
}
