/*
 * Stateless checks for sign-up and login input, plus the logout routine. isPasswordValid combines
 * the three password helpers with an upper length bound. logout clears the stored session before
 * restarting the app at the splash screen.
 */
package com.zalvomex.moola.ui.common.utils

import android.content.Context
import android.content.Intent
import android.util.Patterns
import com.zalvomex.moola.ui.SplashActivity
import com.zalvomex.moolaapi.database.ObjectBox
import com.zalvomex.moolaapi.model.Prefs

class AuthUtils {
    companion object {
        private const val MIN_LEN_OF_PASSWORD = 8
        private const val MAX_LEN_OF_PASSWORD = 20

        fun isEmailValid(email: String): Boolean {
            // An empty string fails before the regex runs. matches() requires the whole string to
            // fit the pattern, so surrounding spaces make it fail.
            return email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }

        /**
         * The password rules: 8 to 20 characters, upper and lower case, and a number.
         */
        fun isPasswordValid(password: String): Boolean {
            // Example: "Abcdefg1" has 8 characters, both cases and a digit, so it passes; a
            // 21-character string fails on the upper bound even when every other rule is met.
            return isLengthMoreThanEight(password) && password.length <= MAX_LEN_OF_PASSWORD &&
                    hasUpperAndLower(password) && hasNumber(password)
        }

        fun isLengthMoreThanEight(password: String): Boolean {
            // Returns true for 8 characters or more, so exactly 8 passes.
            return password.length >= MIN_LEN_OF_PASSWORD
        }

        fun hasUpperAndLower(password: String): Boolean {
            return password.any { it.isUpperCase() } && password.any { it.isLowerCase() }
        }

        fun hasNumber(password: String): Boolean {
            return password.any { it.isDigit() }
        }

        fun isMatch(first: String, second: String): Boolean {
            return first == second
        }

        /**
         * The logout handler installed in MoolaManager.init (Api.logout): clears the session
         * (the user's ObjectBox entries and the account prefs) and starts over at SplashActivity
         * as a new task.
         */
        fun logout(context: Context, appContext: Context) {
            ObjectBox.removeAllEntryAccordingToUserID()

            Prefs.purgePrefs()

            val intent = Intent(appContext, SplashActivity::class.java)
            // NEW_TASK is required to start an activity from the application context. CLEAR_TASK
            // removes the signed-in screens so that back cannot return to them.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            appContext.startActivity(intent)
        }
    }
}
