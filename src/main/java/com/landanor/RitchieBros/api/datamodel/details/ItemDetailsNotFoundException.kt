/*
 * An exception whose message is also exposed as the msg property.
 */
package com.landanor.RitchieBros.api.datamodel.details

class ItemDetailsNotFoundException(val msg: String) : Exception(msg)
