/*
 * Bundles the view, fragment and activity that one bidding screen needs, handing each out through
 * a narrower type.
 */
package com.landanor.RitchieBros.taltss

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

class TalTssContext(
    private val view: TalTssView,
    private val fragment: Fragment,
    private val activity: Activity
) {

    /**
     * Returns the fragment passed in, typed as LifecycleOwner.
     */
    fun getLifecycleOwner(): LifecycleOwner = fragment

    fun getContext(): Context = activity

    fun getView(): TalTssView = view

    /**
     * Upcasts a TalTssBiddingPresenter to the TalTssPresenter interface.
     */
    fun toPresenter(presenter: TalTssBiddingPresenter): TalTssPresenter = presenter

}
