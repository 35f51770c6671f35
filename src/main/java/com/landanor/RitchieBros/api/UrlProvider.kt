/*
 * Describes the per-environment configuration that network code reads: base URLs for the different
 * services, auth properties, a publishable key, an integer configuration id, and builders that
 * turn ids into URLs.
 */
package com.landanor.RitchieBros.api

import com.landanor.RitchieBros.models.Auth0Properties
import app.di.Environment

interface UrlProvider {

    val baseUrl: String

    val apiBaseUrl: String

    val webApiBaseUrl: String

    val marketplaceApiUrl: String

    val xciraTalWithPinUrl: String

    val auth0Properties: Auth0Properties

    val environment: Environment

    val stripePublishableKey: String

    fun getAuctionDetailsWithoutRedirect(auctionId: String): String

    val amplifyConfig: Int

    fun getUserFriendlyUrl(deepLinkUrl: String): String

    val globalBaseUrl: String

    val xciraBaseUrl: String

    val analyticsUrl: String

    fun getEquipmentImageUrl(itemId: String, imageId: Long): String
}
