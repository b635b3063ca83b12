/*
 * User property keys, including five numbered most-recent favourite slots and two location fields.
 */
package com.zalvomex.moola.ui.common

enum class UserProperty {
    bitcoin_user,
    gift_receiver,
    gift_sender,
    most_recent_fav1,
    most_recent_fav2,
    most_recent_fav3,
    most_recent_fav4,
    most_recent_fav5,
    spend_segment,
    user_location,
    user_province
}
