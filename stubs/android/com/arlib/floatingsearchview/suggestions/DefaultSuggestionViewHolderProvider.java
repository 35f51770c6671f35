// Stand-in for floatingsearchview's default row maker (com.github.arimorty:floatingsearchview, not
// usable here): a row with a left icon and the suggestion text (ids left_icon and body).
package com.arlib.floatingsearchview.suggestions;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arlib.floatingsearchview.util.Util;
import com.landanor.RitchieBros.R;

/**
 * Rows have no right arrow, while the library's rows carry one that copies the suggestion into the
 * search text.
 */
public class DefaultSuggestionViewHolderProvider implements SuggestionViewHolderProvider {
  @Override
  public SearchSuggestionViewHolder newInstance(int viewType, ViewGroup parentView, SearchSuggestionViewHolder.Listener listener) {
    LinearLayout row = new LinearLayout(parentView.getContext());
    row.setGravity(Gravity.CENTER_VERTICAL);
    row.setMinimumHeight(Util.dpToPx(48));
    ImageView icon = new ImageView(parentView.getContext());
    icon.setId(R.id.left_icon);
    row.addView(icon, new LinearLayout.LayoutParams(Util.dpToPx(24), Util.dpToPx(24)));
    TextView body = new TextView(parentView.getContext());
    body.setId(R.id.body);
    body.setPadding(Util.dpToPx(16), 0, Util.dpToPx(16), 0);
    row.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return new SearchSuggestionViewHolder(row, listener);
  }
}
