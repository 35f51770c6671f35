/*
 * Save-side source type that adds nothing to ForcedUpdateDataSource.
 */
package com.landanor.RitchieBros.forcedupdate

interface ForcedUpdateSaveDataSource : ForcedUpdateDataSource
