package app.account;

/**
 * Builds a new profile presenter for each injection.
 */
public final class ProfilePresenterFactory {
    public static ProfilePresenter provide(ProfileModule module, ProfilePresenterArgs args) {
        return new ProfilePresenterImpl(args.session, args.loginManager, args.view, args.userInfoModel);
    }
}
