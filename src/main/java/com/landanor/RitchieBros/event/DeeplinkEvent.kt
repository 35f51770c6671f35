/*
 * A BaseEvent holding a Uri together with a read-only isDeepLink flag.
 */
package com.landanor.RitchieBros.event

import android.net.Uri

class DeeplinkEvent(
    val uri: Uri,
    val isDeepLink: Boolean
) : BaseEvent()
