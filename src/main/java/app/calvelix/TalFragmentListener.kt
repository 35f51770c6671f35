package app.calvelix

import com.landanor.RitchieBros.views.taldialog.EnterTalFragment

/**
 * Listener that receives the EnterTalFragment
 */
internal interface TalFragmentListener {
    /**
     * Called with the fragment
     */
    fun onTalFragmentReady(fragment: EnterTalFragment?)
}
