/*
 * Turns incoming Firebase Cloud Messaging pushes into system notifications. When a message has a
 * data payload, the notification's tap target depends on the data keys and on whether the app is
 * in the foreground. A message without data gets a plain notification. Both paths use the same
 * channel id, create that channel on Android O and later, and post under id 1, so a new push
 * replaces the one still showing. The two foreground helpers build the deep-link intents and log
 * an analytics event.
 */
package com.zalvomex.moola.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.MainActivity
import com.zalvomex.moola.ui.SplashActivity
import com.zalvomex.moola.ui.common.FacebookAnalytics
import com.zalvomex.moola.ui.common.FacebookEventType

import timber.log.Timber

class MoolaFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * The new token is only logged and is not sent anywhere from here.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.d("Firebase device token: $token")
    }

    /**
     * Both branches need a notification payload, so a data-only message with no notification block
     * posts nothing.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("======= Firebase Message ======")
        Timber.d("Firebase Message From: " + remoteMessage.getFrom())

        // Check if message contains a data payload.
        if (remoteMessage.getData().isNotEmpty()) {
            // Check if message contains a notification payload.
            remoteMessage.notification?.let {
                Timber.d("Data notification: $it")
                Timber.d("Firebase Message Title: ${it.title}")
                Timber.d("Firebase Message Body: ${it.body}")
                handleDataNotification(remoteMessage.data, it.title, it.body)
            }
        } else {
            remoteMessage.notification?.let {
                Timber.d("Message notification: $it")
                Timber.d("Firebase Message Title: ${it.title}")
                Timber.d("Firebase Message Body: ${it.body}")
                handleNotification(it.title, it.body)
            }

        }
    }

    private fun handleNotification(title: String?, body: String?) {

        // Title and body may be null. No content intent is set, so tapping this notification opens
        // nothing.
        val builder = NotificationCompat.Builder(
            this,
            getString(R.string.default_notification_channel_id)
        )
            .setSmallIcon(R.drawable.ic_logo_only_white)
            .setContentTitle(title)
            .setContentText(body)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)

        // Issue the notification
        Timber.d("Create Firebase Notification")
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // This runs for every message. Re-creating an existing channel id does not add a
            // second channel.
            val channel = NotificationChannel(
                getString(R.string.default_notification_channel_id),
                getString(R.string.default_notification_channel_id),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }

        // The id is fixed at 1, so each new notification replaces the previous one rather than
        // stacking.
        notificationManager.notify(1, builder.build())
    }

    private fun handleDataNotification(data: Map<String, String>, title: String?, body: String?) {
        val builder = NotificationCompat.Builder(
            this,
            getString(R.string.default_notification_channel_id)
        )
            .setSmallIcon(R.drawable.ic_logo_only_white)
            .setContentTitle(title)
            .setContentText(body)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)

        // In the foreground, the deep link is resolved here into a MainActivity intent. In the
        // background, the raw string is forwarded to SplashActivity as an extra.
        if (ActiveSession.inForeground) {

            // When both keys are present, "deeplink" wins. With neither key, the intent is null.
            val intent = if (data.containsKey("deeplink")) {
                val deepLinkUri = Uri.parse(data["deeplink"])
                handleDeepLinkDataForeground(deepLinkUri)
            } else if (data.containsKey("other_app")) {
                val deepLinkUri = Uri.parse(data["other_app"])
                handleOtherAppDataForeground(deepLinkUri)
            } else null

            // A null intent, such as one from an unrecognised deep-link action, leaves the
            // notification with no tap action.
            if (intent != null)
                // Request code 0 with FLAG_UPDATE_CURRENT means a later notification's intent
                // overwrites the extras of the pending intent created earlier.
                builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
        } else {

            // In the background, a tap always opens SplashActivity, even when the data carries
            // neither key.
            val intent = Intent(this, SplashActivity::class.java)

            if (data.containsKey("deeplink")) {
                intent.putExtra("deeplink", data["deeplink"])
            } else if (data.containsKey("other_app")) {
                intent.putExtra("other_app", data["other_app"])
            }

            builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
        }

        // Issue the notification
        Timber.d("Create Firebase Notification")
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                getString(R.string.default_notification_channel_id),
                getString(R.string.default_notification_channel_id),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }

        notificationManager.notify(1, builder.build())


    }

    /**
     * Reads the action query parameter and returns a MainActivity intent carrying the matching id,
     * or null. For example, ?action=merchantPage&merchantId=42 yields an intent with
     * merchantId=42, while ?action=categorySearch&enumValue= has an empty value and yields null.
     * The analytics event is logged before parsing, so it fires even when null is returned.
     */
    private fun handleDeepLinkDataForeground(deepLinkUri: Uri): Intent? {
        FacebookAnalytics.log(FacebookEventType.notification_open)
        val actionKey = "action"
        val merchantKey = "merchantId"
        val categoryEnumKey = "enumValue"
        val merchantPageValue = "merchantPage"
        val categorySearchValue = "categorySearch"

        val isMerchantPageAction = deepLinkUri.getQueryParameter(actionKey) == merchantPageValue

        if (isMerchantPageAction) {
            val merchant = deepLinkUri.getQueryParameter(merchantKey)
            // If a merchantPage action has a missing or empty id, it falls through to the category
            // check. That check also fails because the action differs, so the method returns null.
            if (merchant != null && merchant.isNotEmpty()) {
                return Intent(this@MoolaFirebaseMessagingService, MainActivity::class.java)
                    .putExtra(merchantKey, deepLinkUri.getQueryParameter(merchantKey)!!)
            }
        }

        val isCategorySearchAction = deepLinkUri.getQueryParameter(actionKey) == categorySearchValue

        if (isCategorySearchAction) {
            val categoryEnum = deepLinkUri.getQueryParameter(categoryEnumKey)
            if (categoryEnum != null && categoryEnum.isNotEmpty()) {
                return Intent(this@MoolaFirebaseMessagingService, MainActivity::class.java)
                    .putExtra(categoryEnumKey, deepLinkUri.getQueryParameter(categoryEnumKey)!!)
            }
        }

        return null
    }

    /**
     * The URI is not parsed or validated. The whole string is passed on under otherAppUri.
     */
    private fun handleOtherAppDataForeground(deepLinkUri: Uri): Intent {
        FacebookAnalytics.log(FacebookEventType.notification_open)
        return Intent(
            applicationContext,
            MainActivity::class.java
        ).putExtra("otherAppUri", deepLinkUri.toString())
    }
}
