// Stand-in for Google Analytics v4's hit builders (com.google.android.gms:play-services-analytics):
// they build the hit's parameter map as the real ones do (&ec, &ea, &el, &ev, &cdN, products).
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HitBuilders {

  public static class HitBuilder<T extends HitBuilder> {
    private final Map<String, String> map = new HashMap<>();
    private final List<Product> products = new ArrayList<>();
    private ProductAction productAction;

    @SuppressWarnings("unchecked")
    public final T set(String key, String value) {
      if (key != null) map.put(key, value);
      return (T) this;
    }

    public T setCustomDimension(int index, String dimension) {
      return set("&cd" + index, dimension);
    }

    @SuppressWarnings("unchecked")
    public T addProduct(Product product) {
      products.add(product);
      return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setProductAction(ProductAction action) {
      productAction = action;
      return (T) this;
    }

    public Map<String, String> build() {
      Map<String, String> hit = new HashMap<>(map);
      if (productAction != null) hit.putAll(productAction.build());
      for (int i = 0; i < products.size(); i++) hit.putAll(products.get(i).build("&pr" + (i + 1)));
      return hit;
    }
  }

  public static class EventBuilder extends HitBuilder<EventBuilder> {
    public EventBuilder() {
      set("&t", "event");
    }

    public EventBuilder setCategory(String category) { return set("&ec", category); }
    public EventBuilder setAction(String action) { return set("&ea", action); }
    public EventBuilder setLabel(String label) { return set("&el", label); }
    public EventBuilder setValue(long value) { return set("&ev", Long.toString(value)); }
  }
}
