/*
 * Thrown with a fixed message when no user info is available.
 */
package com.landanor.RitchieBros.api

class UserInfoException : Exception("No User Info Found. Referencing NO_USER_INFO from UserInfo data class")
