// Stand-in for floatingsearchview's FloatingSearchView (com.github.arimorty:floatingsearchview: 2.1.1
// links against the old support libraries, and the app calls a later API). A search bar (left
// action button, SearchInputView, progress) over a list of suggestions shown while the input has
// focus. Typing reports each text change while the bar has focus, the search key reports the query,
// a clicked suggestion is reported and the focus cleared.
package com.arlib.floatingsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.arlib.floatingsearchview.util.Util;
import com.arlib.floatingsearchview.util.view.SearchInputView;
import com.landanor.RitchieBros.R;

import java.util.List;

/**
 * A plain white bar and list are built in code here, while the library inflates its own layout,
 * with a card, a background dimmed on focus and animated suggestions.
 */
public class FloatingSearchView extends FrameLayout {
  public static final int LEFT_ACTION_MODE_SHOW_HAMBURGER = 1;
  public static final int LEFT_ACTION_MODE_SHOW_SEARCH = 2;
  public static final int LEFT_ACTION_MODE_SHOW_HOME = 3;

  public interface OnQueryChangeListener {
    void onSearchTextChanged(String oldQuery, String newQuery);
  }

  public interface OnSearchListener {
    void onSuggestionClicked(SearchSuggestion searchSuggestion);

    void onSearchAction(String currentQuery);
  }

  public interface OnFocusChangeListener {
    void onFocus();

    void onFocusCleared();
  }

  public interface OnMenuItemClickListener {
    void onActionMenuItemSelected(MenuItem item);
  }

  public interface OnHomeActionClickListener {
    void onHomeClicked();
  }

  private final SearchInputView input;
  private final ImageView leftAction;
  private final ProgressBar progress;
  private final RecyclerView suggestionsList;
  private final SearchSuggestionsAdapter adapter;
  private OnQueryChangeListener queryListener;
  private OnSearchListener searchListener;
  private OnFocusChangeListener focusListener;
  private OnHomeActionClickListener homeListener;
  private DrawerLayout drawer;
  private int leftActionMode = LEFT_ACTION_MODE_SHOW_HAMBURGER;
  private boolean resetOnSearch = true;
  private boolean focused;
  private String oldQuery = "";

  public FloatingSearchView(Context context) {
    this(context, null);
  }

  public FloatingSearchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LinearLayout column = new LinearLayout(context);
    column.setOrientation(LinearLayout.VERTICAL);
    addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    RelativeLayout bar = new RelativeLayout(context);
    bar.setId(R.id.search_bar);
    bar.setBackgroundColor(Color.WHITE);
    bar.setMinimumHeight(Util.dpToPx(48));
    column.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    leftAction = new ImageView(context);
    leftAction.setId(View.generateViewId());
    leftAction.setImageResource(android.R.drawable.ic_menu_sort_by_size);
    leftAction.setOnClickListener(v -> onLeftActionClick());
    RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(Util.dpToPx(48), Util.dpToPx(48));
    leftParams.addRule(RelativeLayout.ALIGN_PARENT_START);
    bar.addView(leftAction, leftParams);

    progress = new ProgressBar(context);
    progress.setId(View.generateViewId());
    progress.setVisibility(View.GONE);
    RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(Util.dpToPx(24), Util.dpToPx(24));
    progressParams.addRule(RelativeLayout.ALIGN_PARENT_END);
    progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
    bar.addView(progress, progressParams);

    input = new SearchInputView(context);
    input.setId(R.id.search_input);
    input.setBackgroundColor(Color.TRANSPARENT);
    input.setTextColor(Color.BLACK);
    input.setGravity(Gravity.CENTER_VERTICAL);
    RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dpToPx(48));
    inputParams.addRule(RelativeLayout.END_OF, leftAction.getId());
    inputParams.addRule(RelativeLayout.START_OF, progress.getId());
    bar.addView(input, inputParams);

    adapter = new SearchSuggestionsAdapter(this::onSuggestionSelected);
    suggestionsList = new RecyclerView(context);
    suggestionsList.setLayoutManager(new LinearLayoutManager(context));
    suggestionsList.setAdapter(adapter);
    suggestionsList.setBackgroundColor(Color.WHITE);
    suggestionsList.setVisibility(View.GONE);
    column.addView(suggestionsList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    input.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

      @Override
      public void afterTextChanged(Editable s) {
        String query = s.toString();
        if (!query.equals(oldQuery)) {
          String previous = oldQuery;
          oldQuery = query;
          if (focused && queryListener != null) queryListener.onSearchTextChanged(previous, query);
        }
      }
    });
    input.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus != focused) setSearchFocusedInternal(hasFocus);
    });
    input.setOnSearchKeyListener(() -> {
      String query = getQuery();
      if (searchListener != null) searchListener.onSearchAction(query);
      if (resetOnSearch) setSearchText("");
      clearSearchFocus();
    });
  }

  private void onLeftActionClick() {
    if (leftActionMode == LEFT_ACTION_MODE_SHOW_HOME) {
      if (homeListener != null) homeListener.onHomeClicked();
    } else if (focused) {
      clearSearchFocus();
    } else if (leftActionMode == LEFT_ACTION_MODE_SHOW_HAMBURGER && drawer != null) {
      drawer.openDrawer(GravityCompat.START);
    } else {
      setSearchFocusedInternal(true);
    }
  }

  private void onSuggestionSelected(SearchSuggestion item) {
    if (searchListener != null) searchListener.onSuggestionClicked(item);
    clearSearchFocus();
  }

  public void setSearchFocusedInternal(boolean focus) {
    focused = focus;
    if (focus) {
      if (!input.hasFocus()) input.requestFocus();
      suggestionsList.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
      if (focusListener != null) focusListener.onFocus();
    } else {
      if (input.hasFocus()) input.clearFocus();
      clearSuggestions();
      if (focusListener != null) focusListener.onFocusCleared();
    }
  }

  public void clearSearchFocus() {
    if (focused) setSearchFocusedInternal(false);
  }

  public String getQuery() {
    return input.getText() == null ? "" : input.getText().toString();
  }

  /** Sets the text; the query listener hears of it. */
  public void setSearchText(CharSequence text) {
    input.setText(text);
    input.setSelection(input.getText() == null ? 0 : input.getText().length());
  }

  public void setQueryText(CharSequence text) {
    setSearchText(text);
  }

  /** Shows the text without telling the query listener. */
  public void restoreQueryText(CharSequence text) {
    OnQueryChangeListener listener = queryListener;
    queryListener = null;
    setSearchText(text);
    queryListener = listener;
  }

  public void swapSuggestions(List<? extends SearchSuggestion> suggestions) {
    adapter.swapData(suggestions);
    suggestionsList.setVisibility(focused && !suggestions.isEmpty() ? View.VISIBLE : View.GONE);
  }

  public void clearSuggestions() {
    swapSuggestions(java.util.Collections.<SearchSuggestion>emptyList());
  }

  public SearchSuggestionsAdapter getSuggestionsAdapter() {
    return adapter;
  }

  public void showProgress() {
    progress.setVisibility(View.VISIBLE);
  }

  public void hideProgress() {
    progress.setVisibility(View.GONE);
  }

  public boolean hasProgress() {
    return progress.getVisibility() == View.VISIBLE;
  }

  /** While a search loads: the input takes no text and progress shows. */
  public void disableInputAndLoad() {
    input.setEnabled(false);
    showProgress();
  }

  public void enableInputAndFocus() {
    input.setEnabled(true);
    hideProgress();
    setSearchFocusedInternal(true);
  }

  public void setLeftActionMode(int mode) {
    leftActionMode = mode;
    leftAction.setImageResource(mode == LEFT_ACTION_MODE_SHOW_HOME ? android.R.drawable.ic_menu_revert : android.R.drawable.ic_menu_sort_by_size);
  }

  public void setMenuIconProgress(float progress) {
    // Rotates the icon by up to 180 degrees, where the library morphs its hamburger drawable into
    // an arrow.
    leftAction.setRotation(180f * progress);
  }

  public void attachNavigationDrawerToMenuButton(DrawerLayout drawerLayout) {
    // The drawer is only kept for the left action click, while the library also listens to the
    // drawer and moves the menu icon as it slides.
    drawer = drawerLayout;
  }

  public void setResetOnSearch(boolean reset) {
    resetOnSearch = reset;
  }

  public void setOnQueryChangeListener(OnQueryChangeListener listener) {
    queryListener = listener;
  }

  public void setOnSearchListener(OnSearchListener listener) {
    searchListener = listener;
  }

  public void setOnFocusChangeListener(OnFocusChangeListener listener) {
    focusListener = listener;
  }

  /**
   * The listener is dropped because this stub has no action menu, while the library calls it when
   * a menu item is tapped.
   */
  public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
  }

  public void setOnHomeActionClickListener(OnHomeActionClickListener listener) {
    homeListener = listener;
  }

  public void setOnBindSuggestionCallback(SearchSuggestionsAdapter.OnBindSuggestionCallback callback) {
    adapter.setOnBindSuggestionCallback(callback);
  }
}
