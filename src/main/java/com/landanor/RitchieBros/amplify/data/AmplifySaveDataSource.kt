/*
 * Adds no members, so it offers exactly the operations of AmplifyDataSource.
 */
package com.landanor.RitchieBros.amplify.data

interface AmplifySaveDataSource : AmplifyDataSource {}
