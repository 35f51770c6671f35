/*
 * Supplies the token for function-based auth on Amplify requests. For a logged-in user it wraps
 * the access token in LambdaAuthParams and serializes it to JSON with Gson; otherwise it returns a
 * fixed literal.
 */
package com.landanor.RitchieBros.amplify

import com.amplifyframework.api.aws.sigv4.FunctionAuthProvider
import com.google.gson.Gson
import com.landanor.RitchieBros.RBApp

class AmplifyAuthProvider : FunctionAuthProvider {
    override fun getLatestAuthToken(): String {
        val loginManager = RBApp.component.loginManager
        return if(loginManager.isLoggedIn) {
            val params = LambdaAuthParams(isMarketplace = true, accessToken = loginManager.accessToken)
            Gson().toJson(params)
        } else {
            "SampleToken"
        }
    }
}
