/*
 * Lists the two sale formats, RAMP and TAL.
 */
package com.landanor.RitchieBros.amplify.models

enum class SaleFormatType {
    RAMP, TAL
}
