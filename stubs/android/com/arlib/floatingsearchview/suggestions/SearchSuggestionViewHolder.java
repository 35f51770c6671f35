// Stand-in for floatingsearchview's suggestion row holder (com.github.arimorty:floatingsearchview, not
// usable here): a click on the row reports its position to the list.
package com.arlib.floatingsearchview.suggestions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SearchSuggestionViewHolder extends RecyclerView.ViewHolder {
  public interface Listener {
    void onItemSelected(int adapterPosition);
  }

  public SearchSuggestionViewHolder(View itemView, Listener listener) {
    super(itemView);
    itemView.setOnClickListener(v -> {
      int position = getAdapterPosition();
      if (position != RecyclerView.NO_POSITION) listener.onItemSelected(position);
    });
  }
}
