/*
 * Supplies Dagger with the entry screen's collaborators, all tied to one fragment: the view
 * itself, the fragment as LifecycleOwner, the presenter bound to CalveLixContract, and two view
 * models that receive their repositories after creation.
 */
package app.auction.entry

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.account.UserInfoModel
import app.auction.AuctionRepository2
import app.userinfo.UserInfoRepository
import dagger.Module
import dagger.Provides

@Module
class CalveLixModule(@get:Provides val calveLixView: CalveLixView,
                         private val fragment: Fragment
) {
    @Provides
    fun createViewModel(auctionRepository: AuctionRepository2):
            AuctionRegistrationViewModel {
        // ViewModelProvider keyed on the fragment returns the same instance for the fragment's
        // lifetime, so each call reassigns the repository on that shared instance.
        var viewModel =
            ViewModelProvider(fragment).get(AuctionRegistrationViewModel::class.java)
        viewModel.auctionRepository = auctionRepository
        return viewModel
    }

    @Provides
    fun getLifecycleOwner():LifecycleOwner{
        return fragment as LifecycleOwner
    }

    @Provides
    fun providePresenter(presenter: CalveLixPresenter): CalveLixContract {
        return presenter
    }

    @Provides
    fun createUserInfoViewModel(userInfoRepository: UserInfoRepository):
            UserInfoModel {
        var userInfoModel = ViewModelProvider(fragment)
            .get(UserInfoModel::class.java)
        userInfoModel.userInfoRepository = userInfoRepository
        return userInfoModel
    }
}
