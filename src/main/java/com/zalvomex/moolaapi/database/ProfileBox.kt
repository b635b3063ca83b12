/*
 * Stores the signed-in user's profile page in ObjectBox, keyed by Prefs.userId. Every getter runs
 * a fresh query through getMyProfilePage, so reads reflect the latest stored page. All writes go
 * through putMyProfileIntoObjectBox, which carries the stored favourites onto an incoming page
 * unless told the favourites were changed on purpose.
 */
package com.zalvomex.moolaapi.database

import com.zalvomex.moolaapi.model.Buyer
import com.zalvomex.moolaapi.model.Connections
import com.zalvomex.moolaapi.model.FavouritedMerchants
import com.zalvomex.moolaapi.model.MyProfilePage
import com.zalvomex.moolaapi.model.MyProfilePage_
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.model.Profile

class ProfileBox {

    companion object {

        private val profileBox get() = ObjectBox.boxStore.boxFor(MyProfilePage::class.java)

        /**
         * Returns null when no page is stored under the current Prefs.userId, for example after
         * removeMyProfileFromObjectBox.
         */
        fun getMyProfilePage(): MyProfilePage? =
            profileBox.query().equal(MyProfilePage_.id, Prefs.userId).build().findFirst()


        fun getMyProfile(): Profile? {
            return getMyProfilePage()?.profile
        }

        fun getBuyerInfo(): Buyer? {
            return getMyProfilePage()?.buyer
        }

        /**
         * Any updateFavourite other than true, including null, copies the stored favourites onto
         * the incoming page and replaces its own list. An empty or missing stored list leaves the
         * incoming list as it is.
         */
        fun putMyProfileIntoObjectBox(myProfilePage: MyProfilePage, updateFavourite: Boolean? = false) {
            if (updateFavourite != true) {
                val favouritedMerchant = getFavouritedMerchants()
                if (!favouritedMerchant.isNullOrEmpty())
                    myProfilePage.favouritedMerchants = getFavouritedMerchants()
            }
            profileBox.put(myProfilePage)
        }

        fun getMyConnections(): MutableList<Connections>? {
            return getMyProfilePage()?.connections?.toMutableList()
        }

        fun getMyPendingActivationEmailConnections(): Connections? {
            // Returns null when there is no profile, no connections, or no pending Email
            // connection.
            return getMyConnections()?.firstOrNull { it.type == "Email" && it.isPendingActivation() }
        }

        fun removeMyProfileFromObjectBox() {
            profileBox.remove(
                profileBox.query().equal(MyProfilePage_.id, Prefs.userId).build().find()
            )
        }

        fun doesMyProfileExist(): Boolean {
            return getMyProfilePage() != null
        }

        fun getProfileCreatedDate(): Long {
            // Falls back to the current time when no profile is stored or its dateCreated is null.
            return getMyProfilePage()?.dateCreated ?: System.currentTimeMillis()
        }

        fun getFavouritedMerchants(): MutableList<FavouritedMerchants>? {
            return getMyProfilePage()?.favouritedMerchants?.toMutableList()
        }

        fun isMerchantFavourited(merchantId: Long): Boolean {
            // Comparing with true turns a null list into false.
            return getFavouritedMerchants()?.any { it.merchantId == merchantId } == true
        }

        /**
         * Toggles membership: with stored ids [5, 7], passing 7 removes it and leaves [5], while
         * passing 9 appends it with the current time. The page is saved with updateFavourite true
         * so the stored list does not overwrite the toggled one, and nothing is saved if no
         * profile exists.
         */
        fun updateFavouritedMerchants(merchantId: Long) {
            val list = getFavouritedMerchants()?.toMutableList() ?: mutableListOf()
            val index = list.indexOfFirst { it.merchantId == merchantId }
            if (index < 0)
                list.add(
                    FavouritedMerchants(
                        merchantId = merchantId,
                        dateCreated = System.currentTimeMillis()
                    )
                )
            else
                list.removeAt(index)
            getMyProfilePage()?.let {
                it.favouritedMerchants = list
                putMyProfileIntoObjectBox(it, true)
            }
        }

        fun getUserInterestedCategories(): MutableList<String>? {
            return getMyProfilePage()?.userSelectedInterests?.toMutableList()
        }

        fun updateUserInterestedCategories(list: MutableList<String>?) {
            getMyProfilePage()?.let {
                it.userSelectedInterests = list
                // This uses the default updateFavourite, so the stored favourites are copied back
                // onto the page before it is saved.
                putMyProfileIntoObjectBox(it)
            }
        }
    }
}
