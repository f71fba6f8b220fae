/*
 * Contract for launching a target from a context, extra string and UrlManagerEnum.
 */
package com.rennorix.sourcelib

import android.content.Context
import com.rennorix.sourcelib.util.urlManager.UrlManagerEnum

interface IUserIntentService {
    fun launch(context: Context, extra: String, url: UrlManagerEnum)
}
