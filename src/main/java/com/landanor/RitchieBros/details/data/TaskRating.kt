/*
 * Rating values as string constants in a companion, used without creating instances.
 */
package com.landanor.RitchieBros.details.data

class TaskRating {
    companion object {
        const val GOOD = "GOOD"
        const val FAIR = "FAIR"
        const val VERYGOOD = "VERYGOOD"
        const val POOR = "POOR"
    }
}
