/*
 * A view model that exposes the user-info repository in two styles: as an Rx stream for callers
 * that subscribe themselves, or as a tracked operation that reports through a ResourceCallback.
 * The repository must be injected before either method is called.
 */
package app.account

import app.userinfo.UserInfoRepository
import app.viewmodel.operation.OperationViewModel
import app.viewmodel.operation.ResourceCallback
import com.landanor.RitchieBros.data.source.ConfigurationTransform
import com.landanor.RitchieBros.data.source.ValueWrapper
import com.landanor.RitchieBros.data.source.toLiveData
import com.landanor.database.UserInfo
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class UserInfoModel: OperationViewModel() {

    /**
     * The field must be injected before use, because reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userInfoRepository: UserInfoRepository

    /**
     * Returns the repository's Observable unchanged, passing forceNetwork through.
     */
    fun fetchUserInfo(configurationTransformer: ConfigurationTransform, forceNetwork: Boolean): Observable<ValueWrapper<UserInfo>> {
        return userInfoRepository.fetchUserInfo(configurationTransformer, forceNetwork)
    }

    /**
     * Calls the repository overload without forceNetwork and adapts its result to LiveData. The
     * operation runs at once under the id "retrieveUserInfo", and results go to the callback.
     */
    fun loadUserInfo(configurationTransformer: ConfigurationTransform, callback: ResourceCallback<UserInfo>) {
        ExecutableOperation(
            operationId = "retrieveUserInfo",
            repositoryCall = { userInfoRepository.fetchUserInfo(configurationTransformer).toLiveData() },
            callback = callback
        ).execute()
    }
}
