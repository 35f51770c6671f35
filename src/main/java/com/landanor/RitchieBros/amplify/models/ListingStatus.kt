/*
 * Lists eight listing states for Gson. Each reads from its upper-case, capitalised or lower-case
 * spelling and is written back in upper case. Any other spelling matches no constant.
 */
package com.landanor.RitchieBros.amplify.models

import com.google.gson.annotations.SerializedName

enum class ListingStatus {
    @SerializedName(value = "NEW", alternate = ["New", "new"])
    NEW,
    @SerializedName(value = "PREVIEW", alternate = ["Preview", "preview"])
    PREVIEW,
    @SerializedName(value = "OPEN", alternate = ["Open", "open"])
    OPEN,
    @SerializedName(value = "PAUSED", alternate = ["Paused", "paused"])
    PAUSED,
    @SerializedName(value = "SOLD", alternate = ["Sold", "sold"])
    SOLD,
    @SerializedName(value = "CLOSED", alternate = ["Closed", "closed"])
    CLOSED,
    @SerializedName(value = "PENDING", alternate = ["Pending", "pending"])
    PENDING,
    @SerializedName(value = "WITHDRAWN", alternate = ["Withdrawn", "withdrawn"])
    WITHDRAWN
}
