/*
 * Function object that takes an Api and starts a registration call. The call uses an Email-method
 * AuthRequest built from the held email and password, and the pending response is returned.
 */
package com.zalvomex.moola.ui

import com.zalvomex.moolaapi.net.Api
import com.zalvomex.moolaapi.net.AuthRequest
import com.zalvomex.moolaapi.net.AuthResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

class RegisterRequestFunction(private val email: String, private val passWd: String) : (Api) -> Deferred<Response<AuthResponse>> {
  override fun invoke(api: Api): Deferred<Response<AuthResponse>> =
      api.registerAsync(
          request = AuthRequest(
              method = "Email",
              email = email,
              password = passWd
          )
      )
}
