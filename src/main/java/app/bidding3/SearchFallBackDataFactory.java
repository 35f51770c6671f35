/*
 * Provides SearchFallBackData by asking the ProductDetailDependencies module on every get() call,
 * holding no state beyond the module reference.
 */
package app.bidding3;

import dagger.internal.Factory;

import com.landanor.RitchieBros.details.data.SearchFallBackData;

public final class SearchFallBackDataFactory implements Factory<SearchFallBackData> {
  private final ProductDetailDependencies module;

  public SearchFallBackDataFactory(ProductDetailDependencies module) {
    this.module = module;
  }

  @Override
  public SearchFallBackData get() {
    return provideSearchFallBackData(module);
  }

  /**
   * Static equivalent of the constructor; a null module is stored and only fails once get()
   * dereferences it.
   */
  public static SearchFallBackDataFactory create(ProductDetailDependencies module) {
    return new SearchFallBackDataFactory(module);
  }

  public static SearchFallBackData provideSearchFallBackData(
      ProductDetailDependencies instance) {
    // Returned without passing through Preconditions.checkNotNullFromProvides, unlike the other
    // module factories.
    return instance.getSearchFallBackData();
  }
}
