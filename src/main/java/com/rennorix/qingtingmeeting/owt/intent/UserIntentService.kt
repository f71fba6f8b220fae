/*
 * Implements IUserIntentService with a launch method that does nothing, plus an accessor that
 * creates a cached instance on first use.
 */
package com.rennorix.qingtingmeeting.owt.intent

import android.content.Context

import com.rennorix.sourcelib.IUserIntentService
import com.rennorix.sourcelib.util.urlManager.UrlManagerEnum

class UserIntentService : IUserIntentService{
    private var userIntentService:UserIntentService? = null
    /**
     * The first call creates the instance inside a lock on the class, and later calls on this same
     * object return that instance.
     */
    fun getInstance():UserIntentService{
        synchronized(UserIntentService::class.java){
            if (userIntentService == null){
                userIntentService = UserIntentService()
            }
        }
        return userIntentService!!
    }

    override fun launch(context: Context, extra: String, url: UrlManagerEnum) {
    }

}
