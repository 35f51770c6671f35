/*
 * Extension shortcuts that wrap a search result or watch item in an ItemDetailsEquipmentItem.
 */
@file:JvmName("ItemDetailsEquipmentItemKt")

package com.landanor.RitchieBros.api.datamodel

fun SearchResultItem.toItemDetailsEquipmentItem(): ItemDetailsEquipmentItem = ItemDetailsEquipmentItem(this)

fun WatchItem.toItemDetailsEquipmentItem(): ItemDetailsEquipmentItem = ItemDetailsEquipmentItem(this)
