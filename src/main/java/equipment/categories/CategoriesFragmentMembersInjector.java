package equipment.categories;

import app.home.HomePresenter;

import com.landanor.RitchieBros.views.StatusViewHandler;

/**
 * Static setters for the fragment's injected fields. HomeComponent calls them during onCreate,
 * before the presenter or statusViewHandler are used.
 */
public final class CategoriesFragmentMembersInjector {
  public static void injectPresenter(CategoriesFragment instance, HomePresenter presenter) {
    instance.equipmentPresenter = presenter;
  }

  public static void injectStatusViewHandler(CategoriesFragment instance,
      StatusViewHandler statusViewHandler) {
    instance.statusViewHandler = statusViewHandler;
  }
}
