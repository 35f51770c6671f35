package com.landanor.RitchieBros.profile.verify.model

/**
 * Marker interface to indicate that implementing class is meant to be JSON marshalled
 */
interface JsonModel
