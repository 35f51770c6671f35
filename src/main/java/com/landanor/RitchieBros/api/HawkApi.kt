package com.landanor.RitchieBros.api

/**
 * The legacy search service on the web API. The app injects it but makes no calls through it.
 */
interface HawkApi
