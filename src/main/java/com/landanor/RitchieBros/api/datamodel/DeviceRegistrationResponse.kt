/*
 * Response type for device registration; it declares no fields at all.
 */
package com.landanor.RitchieBros.api.datamodel

import com.landanor.RitchieBros.profile.verify.model.JsonModel

class DeviceRegistrationResponse : JsonModel
