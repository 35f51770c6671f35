/*
 * Marker type bounding the remote and local sources repositories use.
 */
package com.landanor.RitchieBros.data.source

interface SourceModel
