/*
 * Carries one widget's key, visibility flag, path and per-key full URLs, all nullable.
 */
package com.landanor.RitchieBros.models

data class WidgetEntry(val key: String?, val visible: Boolean?, val path: String?, val localizedFullURL: Map<String, String>?)
