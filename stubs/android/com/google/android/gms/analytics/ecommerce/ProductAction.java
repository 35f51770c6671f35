// Stand-in for Google Analytics v4's ecommerce ProductAction (com.google.android.gms:play-services-analytics).
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {
  public static final String ACTION_DETAIL = "detail";
  private final Map<String, String> map = new HashMap<>();

  public ProductAction(String action) {
    map.put("&pa", action);
  }

  public ProductAction setProductActionList(String value) { map.put("&pal", value); return this; }
  public ProductAction setTransactionId(String value) { map.put("&ti", value); return this; }
  public ProductAction setTransactionRevenue(double value) { map.put("&tr", Double.toString(value)); return this; }

  public Map<String, String> build() {
    return new HashMap<>(map);
  }
}
