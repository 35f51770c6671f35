/*
 * Contract for a source model that emits the user's info as an Observable.
 */
package app.userinfo

import com.landanor.RitchieBros.data.source.SourceModel
import com.landanor.database.UserInfo
import io.reactivex.rxjava3.core.Observable

interface UserInfoSource : SourceModel {
    fun getUserInfo(): Observable<UserInfo>
}
