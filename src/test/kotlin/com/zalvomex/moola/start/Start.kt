/*
 * Runs the app under Robolectric as a scripted session: a JUnit test launches it and prints
 * screens, and a main entry point starts the stub server before running that test through
 * JUnitCore.
 */
package com.zalvomex.moola.start

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command: boots MoolaApplication and the launcher SplashActivity in Robolectric (the
 * app's host here) against stubs/server, prints the screen, then follows the steps of the file
 * named by the system property `steps` (one step a line, see AppHost.step), printing the screen
 * after each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun run() {
        val host = AppHost().launch()
        println(host.screen())
        // An unset or empty property prints only the first screen; blank lines and lines starting
        // with # are skipped.
        System.getProperty("steps")?.takeIf { it.isNotEmpty() }?.let { File(it).readLines() }?.forEach { line ->
            if (line.isBlank() || line.startsWith("#")) return@forEach
            println("> $line")
            host.step(line)
            println(host.screen())
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            AppHost.server()
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            // The exit code is 0 only when the run succeeded, after every failure's trace has been
            // printed.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
