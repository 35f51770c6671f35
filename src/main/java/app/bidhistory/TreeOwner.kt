package app.bidhistory

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/**
 * Module of the bid history component: the screen, the fragment whose lifecycle the presenter
 * follows, and the activity used as its context.
 */
class TreeOwner(
    private val view: BiddingInterface,
    private val fragment: Fragment,
    private val activity: Activity
) {

    fun provideContext(): Context = activity

    fun provideLifecycle(): LifecycleOwner = fragment

    fun providePresenter(presenter: BidHistoryPresenter): BiddingViewController = presenter

    fun provideViewModelStore(): BiddingInterface = view
}
