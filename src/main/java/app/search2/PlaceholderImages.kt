/*
 * Factory functions for placeholder ImageSizeConfig values. Every one uses the light image
 * background color; they differ in the drawable and in the float passed second.
 */
package app.search2

import app.images.ImageSizeConfig
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.api.datamodel.hawk.Origin
import com.landanor.RitchieBros.details.data.BuyingPlatform

/**
 * The platform and origin variants take the drawable from the given object's placeholderId. The
 * other three use buy_button_icon with 0.37, 0.25 or 0.5.
 */
fun forBuyingPlatform(buyingPlatform: BuyingPlatform) = ImageSizeConfig(buyingPlatform.placeholderId, 0.37f, R.color.light_image_background)
fun defaultPlaceholder() = ImageSizeConfig(R.drawable.buy_button_icon, 0.37f, R.color.light_image_background)
fun forOrigin(origin: Origin) = ImageSizeConfig(origin.placeholderId, 0.37f, R.color.light_image_background)
fun smallPlaceholder() = ImageSizeConfig(R.drawable.buy_button_icon, 0.25f, R.color.light_image_background)
fun halfPlaceholder() = ImageSizeConfig(R.drawable.buy_button_icon, 0.5f, R.color.light_image_background)
