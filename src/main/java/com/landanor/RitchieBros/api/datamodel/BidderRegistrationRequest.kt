/*
 * Builds a bidder registration request from the user's stored customer id and email plus an
 * organization id and sale number. customer_id is a transient JVM field, so serializers that skip
 * transient fields leave it out of the body.
 */
package com.landanor.RitchieBros.api.datamodel

import com.landanor.RitchieBros.profile.verify.model.JsonModel
import com.landanor.database.UserInfo

data class BidderRegistrationRequest(

    @Transient
    val customer_id: String,

    val sale_event_id: String,

    val organization_id: String,

    val email: String?,

) : JsonModel {
    companion object {

        fun getRequest(userInfo: UserInfo, organizationId: String, saleNo: String): BidderRegistrationRequest {
            return BidderRegistrationRequest(
                customer_id = userInfo.customerId,
                sale_event_id = saleNo,
                organization_id = organizationId,
                email = userInfo.email
            )
        }
    }
}
