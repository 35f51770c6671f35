package com.landanor.RitchieBros.api

/**
 * This is a global mutable holder that stays null until assigned, so readers must handle null.
 */
var instance: UrlProvider? = null
