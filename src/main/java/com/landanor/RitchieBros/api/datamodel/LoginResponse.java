/*
 * Login result; the tokens map from snake_case JSON keys through SerializedName, while message
 * maps by name.
 */
package com.landanor.RitchieBros.api.datamodel;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    public String message;
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("refresh_token")
    public String refreshToken;

}
