/*
 * Reads and writes string preferences through an instance, handing each call directly to
 * SharedPrefsUtil.
 */
package analytics3

import com.landanor.RitchieBros.util.SharedPrefsUtil

class SharedPrefsStore {

    fun getString(key: String): String? {
        return SharedPrefsUtil.getPreference(key)
    }

    fun putString(key: String, value: String) {
        SharedPrefsUtil.putStringValue(key, value)
    }
}
