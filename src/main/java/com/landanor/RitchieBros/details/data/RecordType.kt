/*
 * Kinds of inspection record: section, media and item.
 */
package com.landanor.RitchieBros.details.data

enum class RecordType {
    InspectionSectionItem,
    InspectionMediaItem,
    InspectionItem
}
