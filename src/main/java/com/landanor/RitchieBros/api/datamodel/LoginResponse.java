package com.landanor.RitchieBros.api.datamodel;

import p6.c_2;

/**
 * Login result holding the access and refresh tokens plus a server message.
 */
public class LoginResponse {
    public String message;
    @c_2("access_token")
    public String accessToken;
    @c_2("refresh_token")
    public String refreshToken;

}
