package com.landanor.RitchieBros.api.datamodel

import com.landanor.RitchieBros.profile.verify.model.JsonModel

/**
 * All properties should be visible.
 */
class DeviceRegistrationRequest(
    val instance_id: String,
    val os: String,
    val locale: String,
    val device_timezone: String
) : JsonModel
