/*
 * Inflates a layout with parent's layout params but leaves it unattached for the caller.
 */
package com.landanor.RitchieBros.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun Context.inflate(
    @LayoutRes layoutId: Int,
    parent: ViewGroup
): View = LayoutInflater.from(this).inflate(layoutId, parent, false)
