/*
 * Initializes the library in one call: hands Api the logout callback, which does nothing by
 * default, then initializes ObjectBox with the context.
 */
package com.zalvomex.moolaapi

import android.content.Context
import com.zalvomex.moolaapi.database.ObjectBox
import com.zalvomex.moolaapi.net.Api

class MoolaManager {

    companion object {
        fun init(context: Context, onLogout: (context : Context)->Unit = {}){
            Api.init(onLogout)
            ObjectBox.init(context)
        }
    }
}
