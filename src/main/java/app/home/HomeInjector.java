/*
 * Entry points that inject a HomeFragment or a CategoriesFragment from one built component.
 */
package app.home;

import equipment.categories.CategoriesFragment;

public interface HomeInjector {
  void injectHomeFragment(HomeFragment fragment);

  void injectSlides(CategoriesFragment fragment);
}
