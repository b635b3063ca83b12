/*
 * Decides whether a given app version must update or is only recommended to, from a record of the
 * latest version, a list of compatible versions and a version under review. Both checks share the
 * same exemptions, so when a list is present, a version on it is recommended and one off it is
 * forced.
 */
package com.zalvomex.moolaapi.net

/*
*    存储三类
*    一类是最新版本
*    一类是兼容版本列表
*    一类是审核中的版本
*
*    最新版本和审核中的版本不需要更新
*    不在兼容列表中的版本需要强制更新，在兼容列表中的版本推荐更新
*/
data class versionJSON(
        var latest:String?=null,
        var app_version:List<String>?=null,
        var in_review:String?=null){


    /**
     *  @param version 当前版本的字符串
     *  @return 在此版本是否应该强制更新此版本
     */
    fun isForce(version: String): Boolean {
        when {
            // The review and latest versions are checked before the list, so they are never forced
            // or recommended even when absent from it.
            version == in_review -> return false
            version == latest -> return false
            app_version == null -> return false
            else -> return app_version!!.none { it == version }
        }
    }

    /**
     *  @param version 当前版本的字符串
     *  @return 在此版本是否应该推荐更新此版本
     */
    fun isRecommend(version: String): Boolean {
        when {
            version == in_review -> return false
            version == latest -> return false
            // A missing list yields false from both checks.
            app_version == null -> return false
            else -> return app_version!!.any{it == version}
        }
    }
}
