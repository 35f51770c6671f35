/*
 * Declares a single operation that injects a WebContentFragment's members.
 */
package di

import com.landanor.RitchieBros.webcontent.WebContentFragment

interface WebContentComponentContract {
    fun injectMembers(fragment: WebContentFragment)
}
