/*
 * Drives the app under Robolectric as a user and a phone would. launch or open starts it, then
 * settle loops: it runs the main looper, pushes activities the app started onto its own stack, and
 * runs JobIntentService work waiting in the job scheduler. Screen actions (click, clickText, type,
 * back) each end with settle. screen, shows and png read the top dialog or activity. step turns
 * one text line into these calls.
 */
package com.zalvomex.moola.start

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.job.JobScheduler
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.JobIntentService
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import stubserver.MoolaServer

/**
 * Hosts the app in Robolectric the way a device would: starts activities the app asks for, keeps
 * the back stack, lets the main looper and the app's network calls (to stubs/server) run, and
 * reads the screen. Used by the start command and the tests.
 */
class AppHost {
    val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Activity controllers in start order; the last entry is the foreground screen that every
     * action works on.
     */
    private val stack = ArrayList<ActivityController<out Activity>>()
    val activity: Activity? get() = stack.lastOrNull()?.get()

    // JobIntentService keeps, per service, the job scheduler of the first Application it met; each test's is new
    init { JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() } }

    fun launch(intent: Intent = Intent().setClassName(app, SPLASH)): AppHost {
        // The intent must name a component, or the !! throws; the class is loaded from its name
        // string.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup() takes the activity through create, start and resume until it is visible; settle
        // then lets its work run.
        stack.add(Robolectric.buildActivity(cls, intent).setup())
        settle()
        return this
    }

    /** Opens a deep link the way the launcher's VIEW filter would. */
    fun open(uri: String) = launch(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClassName(app, SPLASH))

    /**
     * Runs the main looper, letting background work (network, coroutines) and the app's queued
     * JobIntentService work finish, for up to [ms].
     * With [clock] the app's clock moves on with real time too, so delayed work (timers) runs.
     */
    fun settle(ms: Long = 1500, clock: Boolean = false) {
        // The do-while always runs one round, so settle(0) still idles the looper and picks up
        // started activities.
        val end = System.currentTimeMillis() + ms
        do {
            // With clock, each round moves looper time 20 ms and then sleeps 20 ms of real time.
            // wait 1000 therefore runs at most 50 rounds and advances looper time by at most 1000
            // ms.
            if (clock) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            else shadowOf(Looper.getMainLooper()).idle()
            followStartedActivities()
            runQueuedWork()
            // Gives background threads, such as network and coroutine work, time to post their
            // results to the main looper.
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun followStartedActivities() {
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            // An intent with no component, such as an implicit VIEW or share intent, has no
            // activity to build here and is dropped.
            if (next.component == null) continue
            if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.clear()
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            stack.add(Robolectric.buildActivity(cls, next).setup())
        }
        // && binds tighter than ||, so this removes finishing entries other than the top, plus any
        // destroyed entry, the top included.
        stack.removeAll { it.get().isFinishing && it != stack.last() || it.get().isDestroyed }
        // A finishing top is popped only when something lies beneath it, so a lone finishing
        // activity stays and activity does not become null this way.
        if (stack.size > 1 && stack.last().get().isFinishing) stack.removeAt(stack.size - 1)
    }

    /** Runs the JobIntentService work the app enqueued, as a phone's job scheduler would. */
    private fun runQueuedWork() {
        val scheduler = app.getSystemService(JobScheduler::class.java)
        for (job in scheduler.allPendingJobs) {
            val cls = Class.forName(job.service.className)
            if (!JobIntentService::class.java.isAssignableFrom(cls)) continue
            // Cancelled before it runs, so the next round does not run it again; work enqueued
            // again during the run becomes a new pending job.
            scheduler.cancel(job.id)
            runWork(cls.asSubclass(JobIntentService::class.java))
        }
    }

    /** Creates [service] and runs its onHandleWork, as JobIntentService does for a queued job. */
    fun <T : JobIntentService> runWork(service: Class<T>): T = Robolectric.buildService(service).create().get().also {
        // onHandleWork is protected, so it is called by reflection. It runs on the calling thread
        // and gets a new empty Intent, not the enqueued one.
        service.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }.invoke(it, Intent())
    }

    /**
     * A showing dialog's window is used over the activity window; with neither, activity!! throws.
     */
    fun root(): View = (dialog()?.window ?: activity!!.window).decorView

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun view(idName: String): View {
        val id = app.resources.getIdentifier(idName, "id", app.packageName)
        // Searches the dialog first, then the activity beneath it, and fails naming the activity
        // if neither holds the view.
        return root().findViewById(id) ?: activity!!.window.decorView.findViewById(id)
            ?: error("no view '$idName' on ${activity?.javaClass?.simpleName}")
    }

    /** Clicks the view [idName] or its nearest clickable parent (an icon inside its action view). */
    fun click(idName: String) = press(view(idName))

    private fun press(view: View) {
        var v = view
        // Climbs to the first ancestor that is clickable or has a listener, and stops at the
        // window root, whose parent is not a View.
        while (!v.isClickable && !v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick(); settle()
    }

    /** Clicks the shown view whose text is [text] (or its nearest clickable parent): list items have no ids. */
    fun clickText(text: String) {
        // Searches depth-first in child order and skips hidden subtrees. The first TextView whose
        // whole text equals text wins, so partial matches do not count.
        fun find(v: View): View? = if (!v.isShown) null
            else if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        press(find(root()) ?: error("no text '$text' on ${activity?.javaClass?.simpleName}"))
    }

    fun type(idName: String, text: String) { (view(idName) as EditText).setText(text); settle(300) }

    fun back() { activity!!.onBackPressed(); settle() }

    /**
     * ViewPager.LayoutParams keeps each page's index in a non-public field, read by reflection to
     * find the current page.
     */
    private val pagePosition = ViewPager.LayoutParams::class.java.getDeclaredField("position").apply { isAccessible = true }

    /** The visible texts of the screen, one per line as `id: text`. */
    fun screen(): String {
        val out = StringBuilder("== ${activity?.javaClass?.simpleName}${dialog()?.let { " + dialog" } ?: ""}\n")
        fun walk(v: View) {
            // A ViewPager keeps neighbouring pages attached and shown, so any page whose position
            // is not currentItem is skipped along with its subtree.
            if (!v.isShown || (v.parent as? ViewPager)?.let { pagePosition.getInt(v.layoutParams) != it.currentItem } == true) return // a pager's other pages are off the screen
            // Blank TextViews are left out, but an EditText is listed even when empty, so form
            // fields always appear.
            if (v is TextView && (v.text.isNotBlank() || v is EditText)) {
                // A view without an id prints '-', and an id with no resource entry prints '?'.
                val name = if (v.id > 0) runCatching { app.resources.getResourceEntryName(v.id) }.getOrDefault("?") else "-"
                val mark = if (v is CompoundButton && v.isChecked) " [x]" else ""
                // Newlines become spaces so each view takes one line: a checked box cb_terms with
                // text Agree prints "  cb_terms: Agree [x]".
                out.append("  $name: ${v.text.toString().replace('\n', ' ')}$mark\n")
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity!!.window.decorView)
        // The dialog is walked after the activity, so its texts come last.
        dialog()?.let { walk(it.window!!.decorView) }
        return out.toString()
    }

    /** Fails unless the screen (see [screen]) holds each of [texts]. */
    fun shows(vararg texts: String) = screen().let { s -> texts.forEach { assertTrue("'$it' not in\n$s", s.contains(it)) } }

    fun png(file: File) {
        val v = root()
        // createBitmap rejects a zero width or height, so a root not yet laid out gives a 1x1
        // image.
        val bmp = Bitmap.createBitmap(maxOf(v.width, 1), maxOf(v.height, 1), Bitmap.Config.ARGB_8888)
        v.draw(android.graphics.Canvas(bmp))
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** One step of a steps file: click ID | tap TEXT | type ID TEXT | back | open URI | wait MS | png FILE. */
    fun step(line: String) {
        // Splits into at most three parts so type keeps the spaces in its text: "type et_note two
        // words" gives et_note and "two words".
        val parts = line.trim().split(Regex("\\s+"), limit = 3)
        // tap takes everything after the first space, so its text may hold spaces too; type with
        // no text types an empty string.
        when (parts[0]) {
            "click" -> click(parts[1])
            "tap" -> clickText(line.trim().substringAfter(' ').trim())
            "type" -> type(parts[1], parts.getOrElse(2) { "" })
            "back" -> back()
            "open" -> open(parts[1])
            "wait" -> settle(parts[1].toLong(), clock = true)
            "png" -> png(File(parts[1]))
            else -> error("unknown step: $line")
        }
    }

    companion object {
        const val SPLASH = "com.zalvomex.moola.ui.SplashActivity"

        /** Starts stubs/server once per JVM on a free loopback port and points the app at it, unless MOOLA_SERVER names one. */
        fun server(): String = synchronized(System.getProperties()) {
            // Synchronizing on the system properties means concurrent first calls start only one
            // server. Every later call finds moola.server and returns it.
            System.getProperty("moola.server") ?: System.getenv("MOOLA_SERVER")
                ?: MoolaServer.start(0).baseUrl().also { System.setProperty("moola.server", it) }
        }
    }
}
