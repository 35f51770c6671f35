/*
 * Carries a listing id and a creation date string, both empty by default.
 */
package com.landanor.RitchieBros.socketio.models

class RefreshBidsEvent {
    var listingId = ""
    var creationDate = ""
}
