/*
 * Event without any data, where the type alone is the signal.
 */
package com.landanor.RitchieBros.event

class WebViewModelFinishedEvent : BaseEvent()
