// Stand-in for floatingsearchview's SearchSuggestion (com.github.arimorty:floatingsearchview, not
// usable here): one row of the suggestion list.
package com.arlib.floatingsearchview.suggestions.model;

import android.os.Parcelable;

public interface SearchSuggestion extends Parcelable {
  String getBody();

  int type();

  String getIconUrl();

  String getIconDescription();
}
