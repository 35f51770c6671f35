/*
 * Base for deposit-step fragments shown inside a BaseDialogFragment: owner must be assigned before
 * onCreate, which hands the fragment to owner.applyOrDeferPresentation. Subclasses supply only a
 * title resource, which becomes a string once a Context is given; back is enabled and cancelling
 * is not.
 */
package com.landanor.RitchieBros.profile.verify.view.deposit

import com.landanor.RitchieBros.R
import android.content.Context
import android.os.Bundle
import android.widget.ProgressBar

import butterknife.BindView

import app.push.BaseFragment

import com.landanor.RitchieBros.common.dialog.BaseDialogFragment

import contract.DepositFragmentContract

abstract class BaseDepositActionFragment : BaseFragment(), DepositFragmentContract {
    @BindView(R.id.progress)
    lateinit var progress: ProgressBar

    lateinit var owner: BaseDialogFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        owner.applyOrDeferPresentation(this)
    }

    override fun isBackEnabled(): Boolean = true

    abstract fun getTitleResId(): Int

    override val titleResolver: (Context) -> String?
        get() = { context -> context.getString(getTitleResId()) }

    override fun isCancelable(): Boolean {
        return false
    }
}
