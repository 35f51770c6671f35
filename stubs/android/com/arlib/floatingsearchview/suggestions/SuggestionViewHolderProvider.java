// Stand-in for floatingsearchview's row maker (com.github.arimorty:floatingsearchview, not usable here).
package com.arlib.floatingsearchview.suggestions;

import android.view.ViewGroup;

public interface SuggestionViewHolderProvider {
  SearchSuggestionViewHolder newInstance(int viewType, ViewGroup parentView, SearchSuggestionViewHolder.Listener listener);
}
