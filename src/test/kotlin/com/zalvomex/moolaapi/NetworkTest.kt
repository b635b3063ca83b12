/*
 * Calls the API layer straight through callApi and callWithResponseApi, with no screens, against
 * the server from AppHost.server(). setUp prepares Prefs and MoolaManager on the host's
 * application so the helpers have preferences and a client; each call's callbacks are read only
 * after host.settle. One test walks registration, a duplicate registration, activation with the
 * mailed token and a wrong-password login; the other shows where a refused token and a missing
 * connection end up.
 */
package com.zalvomex.moolaapi

import android.app.Application
import com.zalvomex.moola.start.AppHost
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.ApiErrorResponse
import com.zalvomex.moolaapi.net.AuthRequest
import com.zalvomex.moolaapi.net.callApi
import com.zalvomex.moolaapi.net.callWithResponseApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.google.gson.JsonParser
import com.zalvomex.moolaapi.model.MyProfilePage
import com.zalvomex.moolaapi.net.AuthResponse
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkTest {
    private lateinit var host: AppHost
    private lateinit var server: String

    @Before
    fun setUp() {
        server = AppHost.server()
        host = AppHost()
        Prefs.init(host.app)
        // The empty lambda passes no work to run once initialised.
        MoolaManager.init(host.app) {}
    }

    /**
     * Returns the activation token from the last outbox message to this address that carries one;
     * last throws when none does.
     */
    private fun activationToken(email: String): String =
        JsonParser.parseString(URL("${server}_stub/outbox").readText()).asJsonArray.map { it.asJsonObject }
            .last { it["to"].asString == email && it.has("activationToken") }["activationToken"].asString

    @Test
    fun registerActivateAndLogIn() {
        val email = "reg${System.nanoTime()}@example.com"
        var code = 0
        // callWithResponseApi hands over the raw response, so the status code 201 can be read from
        // it.
        callWithResponseApi<AuthResponse>(onSuccess = { code = it!!.code() }, apiMethod = {
            registerAsync(request = AuthRequest(connectionType = "Email", method = "Email", email = email, password = "Secret#123"))
        })
        host.settle(3000) // the JVM's first call: the client and the server warm up
        assertEquals(201, code)

        var error: ApiErrorResponse? = null
        callApi<AuthResponse>(onError = { _, e -> error = e }, apiMethod = {
            registerAsync(request = AuthRequest(connectionType = "Email", method = "Email", email = email, password = "x"))
        })
        host.settle(800)
        // Registering the same address again is refused with the already-exists error.
        assertTrue(error!!.isEmailAlreadyExistsError())

        callWithResponseApi<AuthResponse>(onSuccess = { Prefs.accessToken = it!!.headers()["X-Auth-Token"] }, apiMethod = {
            activateAsync(request = AuthRequest(token = activationToken(email), email = email))
        })
        host.settle(800)
        assertNotNull(Prefs.accessToken)

        var wrong: ApiErrorResponse? = null
        callApi<AuthResponse>(onError = { _, e -> wrong = e }, apiMethod = {
            loginAsync(request = AuthRequest(connectionType = "Email", method = "Email", email = email, password = "nope"))
        })
        host.settle(800)
        // A wrong password is reported with its errorCode in the parsed error reason.
        assertEquals("PasswordNotMatchError", wrong!!.reason?.errorCode)
    }

    @Test
    fun badTokenAndNoConnectionTakeTheirPaths() {
        var status = 0
        // Starts non-null so that assertNull below proves onError passed null.
        var body: ApiErrorResponse? = ApiErrorResponse()
        callApi<MyProfilePage>(onError = { code, e -> status = code; body = e }, apiMethod = { fetchProfileAsync(accessToken = "bad") })
        host.settle(800)
        // without an unauthenticated dialog the 401 falls back to the status code alone
        assertEquals(401, status)
        assertNull(body)

        var timedOut = false
        var finished = false
        // With isInternetConnected false, onTimeout runs and then onFinish, which both flags
        // record.
        callApi<MyProfilePage>(isInternetConnected = false, onTimeout = { timedOut = true }, onFinish = { finished = true },
            apiMethod = { fetchProfileAsync(accessToken = "bad") })
        host.settle(300)
        assertTrue(timedOut && finished)
    }
}
