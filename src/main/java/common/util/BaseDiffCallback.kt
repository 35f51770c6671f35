package common.util

import androidx.recyclerview.widget.DiffUtil

/**
 * DiffUtil callback over an old and a new list; subclasses decide how items compare.
 */
abstract class BaseDiffCallback<T>(
    protected val oldList: List<T>,
    protected val newList: List<T>
) : DiffUtil.Callback()
