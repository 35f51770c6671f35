// Stand-in for floatingsearchview's suggestion list adapter (com.github.arimorty:floatingsearchview, not
// usable here): rows come from the view holder provider; each row's body shows the suggestion text,
// then the bind callback may change it.
package com.arlib.floatingsearchview.suggestions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.landanor.RitchieBros.R;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionsAdapter extends RecyclerView.Adapter<SearchSuggestionViewHolder> {
  public interface OnBindSuggestionCallback {
    void onBindSuggestion(View suggestionView, ImageView leftIcon, TextView textView, SearchSuggestion item, int itemPosition);
  }

  public interface Listener {
    void onItemSelected(SearchSuggestion item);
  }

  private final List<SearchSuggestion> suggestions = new ArrayList<>();
  private final Listener listener;
  private SuggestionViewHolderProvider provider = new DefaultSuggestionViewHolderProvider();
  private OnBindSuggestionCallback bindCallback;

  public SearchSuggestionsAdapter(Listener listener) {
    this.listener = listener;
  }

  public void setViewHolderProvider(SuggestionViewHolderProvider provider) {
    this.provider = provider;
  }

  public void setOnBindSuggestionCallback(OnBindSuggestionCallback callback) {
    bindCallback = callback;
  }

  public void swapData(List<? extends SearchSuggestion> data) {
    suggestions.clear();
    suggestions.addAll(data);
    notifyDataSetChanged();
  }


  @Override
  public int getItemViewType(int position) {
    return suggestions.get(position).type();
  }

  @Override
  public SearchSuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return provider.newInstance(viewType, parent, position -> listener.onItemSelected(suggestions.get(position)));
  }

  @Override
  public void onBindViewHolder(SearchSuggestionViewHolder holder, int position) {
    SearchSuggestion item = suggestions.get(position);
    TextView body = holder.itemView.findViewById(R.id.body);
    ImageView leftIcon = holder.itemView.findViewById(R.id.left_icon);
    if (body != null) body.setText(item.getBody());
    if (bindCallback != null) bindCallback.onBindSuggestion(holder.itemView, leftIcon, body, item, position);
  }

  @Override
  public int getItemCount() {
    return suggestions.size();
  }
}
