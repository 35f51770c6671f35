@file:JvmName("UrlProviderKt")

package com.landanor.RitchieBros.api

/**
 * This is a global mutable holder that stays null until assigned, so readers must handle null.
 */
var instance: UrlProvider? = null

/**
 * Kotlin callers read the holder through this function; Java reads it as UrlProviderKt.getInstance().
 */
@JvmName("readInstance")
fun getInstance(): UrlProvider? = instance
