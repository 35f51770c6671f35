/*
 * Holds only the billing zip code for a deposit.
 */
package com.landanor.RitchieBros.profile.verify.model

class DepositBillingDetails(val zipCode: String)
