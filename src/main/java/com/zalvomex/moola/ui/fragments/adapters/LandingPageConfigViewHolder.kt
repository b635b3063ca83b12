/*
 * Keeps a dismissible emergency-message banner in sync with a realtime database reference. A value
 * listener stores the nested emergency-message map in snapshot and then redraws the title, text,
 * dismiss button and visibility through updateContent. The listener is added on bind and on window
 * attach, and removed on detach. Dismissing saves the message id in Prefs, fades the layout out,
 * and then redraws so that the now-closed id hides the banner.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.DatabaseKey
import com.zalvomex.moola.ui.common.RealtimeDatabase
import com.zalvomex.moolaapi.model.Prefs

import timber.log.Timber

//todo if we need to remote config other things, then we should create different viewholders for them, this will become too confusing
class LandingPageConfigViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Holds the emergency-message map from the last data change. It is null before any change
     * arrives, or when that key is missing or is not a map.
     */
    internal var snapshot: HashMap<String, Any>? = null

    fun bind() {
        val remoteConfig = itemView

        //first need to get the latest message into this object
        listen()

        //first bind button to close
        remoteConfig.findViewById<TextView>(R.id.tv_remote_config_dismiss_btn).setOnClickListener {
            //close this message
            Prefs.realtimeDatabaseEmergencyMessageUserClosed = snapshot?.get(DatabaseKey.id.name) as? Long ?: -1L

            // Prefs now holds the dismissed id, or -1 if the snapshot had none, and updateContent
            // compares it against the message id.
            remoteConfig.context.let { context ->
                val anim = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
                anim.duration = 300L

                // The redraw is posted after the animation's 300 ms so the fade plays before the
                // layout is hidden.
                remoteConfig.findViewById<LinearLayout>(R.id.config_layout).startAnimation(anim)

                //finally update the content
                Handler().postDelayed({ updateContent() }, anim.duration)
            }
        }

    }

    private fun listen() {
        try {
            // Removing first keeps the listener from being registered twice when both bind and
            // attach call this method; any failure is only logged.
            RealtimeDatabase.reference.removeEventListener(eventListener)
            RealtimeDatabase.reference.addValueEventListener(eventListener)
        } catch (e: Exception) {
            Timber.e("Listener is not there yet")
        }
    }

    internal fun updateContent() {
        val remoteConfig = itemView

        // With no snapshot yet, the views keep whatever they already show.
        snapshot?.let { dataSnapshot ->
            remoteConfig.findViewById<TextView>(R.id.tv_remote_config_title).text = dataSnapshot[DatabaseKey.title.name] as? String ?: ""
            remoteConfig.findViewById<TextView>(R.id.tv_remote_config_content).text = dataSnapshot[DatabaseKey.message.name] as? String ?: ""
            // The button shows unless allowUserToClose is exactly false, so a missing or
            // non-Boolean value still shows it.
            remoteConfig.findViewById<TextView>(R.id.tv_remote_config_dismiss_btn).visibility = if (dataSnapshot[DatabaseKey.allowUserToClose.name] as? Boolean != false) View.VISIBLE else View.GONE

            // Example: with showToUsers true, a message id of 7 and a stored closed id of 7, the
            // layout is hidden; a stored id of 6, or a message id that is not a Long, shows it. A
            // missing or non-true showToUsers hides it.
            remoteConfig.findViewById<LinearLayout>(R.id.config_layout).visibility = if(dataSnapshot[DatabaseKey.showToUsers.name] as? Boolean == true) {
                val id = Prefs.realtimeDatabaseEmergencyMessageUserClosed
                val idTo = dataSnapshot[DatabaseKey.id.name] as? Long
                if (idTo != null && id == idTo) {
                     View.GONE
                } else {
                    View.VISIBLE
                }
            } else {
                View.GONE
            }
        }
    }

    private val eventListener = object: ValueEventListener {
        // Reads the whole value at the reference, narrows it to the emergency-message entry, then
        // redraws.
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            //read the emergency message map straight from the raw value
            snapshot = dataSnapshot.getValue(true) as? HashMap<String, Any>?
            snapshot = snapshot?.get(DatabaseKey.emergencyMessage.name) as? HashMap<String, Any>
            updateContent()
        }

        // Cancellation is ignored, so the last content stays on screen.
        override fun onCancelled(databaseError: DatabaseError) {

        }
    }

    /**
     * Ties the listener to window attachment so a detached holder stops receiving updates until it
     * is attached again.
     */
    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                listen()
            }

            override fun onViewDetachedFromWindow(v: View) {
                try {
                    RealtimeDatabase.reference.removeEventListener(eventListener)
                } catch (e: Exception) {
                    Timber.e("Listener is not there yet")
                }
            }
        })
    }
}
