/*
 * An event that carries the capture settings, defaulting to ScreenCaptureUtil.defaultConfig.
 */
package com.landanor.RitchieBros.util

import com.landanor.RitchieBros.event.BaseEvent

class CaptureEvent(val config: ScreenCaptureUtil.Config = ScreenCaptureUtil.defaultConfig) : BaseEvent()
