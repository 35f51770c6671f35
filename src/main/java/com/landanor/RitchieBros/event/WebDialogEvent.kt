/*
 * Event carrying an optional screen name and the URI for a web dialog.
 */
package com.landanor.RitchieBros.event

import android.net.Uri

class WebDialogEvent(val screenName: String?, val uri: Uri) : BaseEvent()
