/*
 * Returns the exception itself if it is already an ExtendedHttpException, and otherwise wraps it
 * in one.
 */
package app.network.errors

import com.landanor.RitchieBros.network.ExtendedHttpException
import retrofit2.HttpException

fun HttpException.toExtendedHttpException(): ExtendedHttpException =
    this as?  ExtendedHttpException ?: ExtendedHttpException(this)
