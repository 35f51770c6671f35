/*
 * Request body for an address check, copying the customer, organization and primary address ids
 * from the user bundle at construction.
 */
package com.landanor.RitchieBros.profile.verify.model

import app.profile.verify.UserAccountBundle

class VerifyAddressParam(param: UserAccountBundle) : JsonModel {
    val customer_id: String = param.userInfo.customerId // NOSONAR
    val organization_id = param.accountEx.organizationId // NOSONAR
    val address_id: String = param.accountEx.primaryAddress.addressId
}
