/*
 * A two-part watch and share call-to-action row. bodyLayout is the watch half and
 * headerBinding.container is the share half, each given weight 1 in a weight sum of 2. The setters
 * only store flags; the view changes only when updateState runs, so callers set the state first
 * and then call updateState. The whole row starts GONE and becomes visible only once updateState
 * runs with the watchlist state known.
 */
package com.landanor.RitchieBros.details.view;

import app.ui.binding.NestedItemBinding;

import app.listeners.WatchButtonClickListener;
import app.listeners.HelpHandler;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;
import androidx.transition.AutoTransition;

import com.arlib.floatingsearchview.util.Util;

public class WatchListCTA extends LinearLayout {

  private boolean watchlistVisible;
  private boolean watchedState;
  private boolean watchedUIState;
  private NestedItemBinding binding;
  /**
   * Gate for updateState: while false, the watch half is hidden and the row's own visibility is
   * left unchanged.
   */
  private boolean watchlistStateKnown;
  private boolean isSold;

  public WatchListCTA(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WatchListCTA(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  private void initViews() {
    this.binding = NestedItemBinding.inflate(LayoutInflater.from(getContext()), this, true);
    setWeightSum(2f);
    setGravity(Gravity.CENTER);
    // The row stays hidden until updateState reaches its known-state branch, the only place it is
    // made visible.
    setVisibility(GONE);
  }

  private static void onShareClicked(HelpHandler handler, View v) {
    handler.shareAsset();
  }

  private static void onWatchClicked(WatchButtonClickListener handler, View v) {
    handler.onWatchClick();
  }

  private void applyWeights(float weightLeft, float weightRight) {
    setLayoutWeight(binding.bodyLayout, weightLeft);
    setLayoutWeight(binding.headerBinding.container, weightRight);

  }

  /**
   * A weight of zero hides the view, but a non-zero weight does not show it again; updateState
   * restores visibility. The cast relies on the child living in this LinearLayout.
   */
  private void setLayoutWeight(LinearLayout layoutLeft, float value) {
    if (value == 0f) {
      layoutLeft.setVisibility(View.GONE);
    }
    LayoutParams params = (LayoutParams) layoutLeft.getLayoutParams();
    params.weight = value;
    layoutLeft.setLayoutParams(params);
  }

  /**
   * Precedence when the state is known: watched wins over sold. A sold item hides the watch half;
   * otherwise the watch half shows the grey "watch" label. The row itself is shown in every
   * known-state case.
   */
  public void updateState() {
    // Nothing is drawn until the watchlist state is known.
    if (!watchlistStateKnown) {
      if (binding.bodyLayout.getVisibility() == View.VISIBLE) {
        // Animates only the watch half, and only when it was visible. INVISIBLE keeps its space,
        // so the share half does not shift.
        TransitionManager.beginDelayedTransition(this,
            new AutoTransition().addTarget(binding.bodyLayout));
        binding.bodyLayout.setVisibility(View.INVISIBLE);
      }
    } else {
      // Show the watch layout only if it was hidden.
      if (binding.bodyLayout.getVisibility() == View.INVISIBLE ||
          binding.bodyLayout.getVisibility() == View.GONE) {
        binding.bodyLayout.setVisibility(View.VISIBLE);
        applyWeights(1f, 1f);
      }

      if (watchedUIState) {
        binding.iconView.setColorFilter(
            ContextCompat.getColor(getContext(), com.landanor.RitchieBros.R.color.red),
            PorterDuff.Mode.SRC_IN);
        binding.titleText.setTextColor(
            Util.getColor(getContext(), com.landanor.RitchieBros.R.color.red));
        binding.titleText.setText(getContext().getString(com.landanor.RitchieBros.R.string.watched));
      } else if (isSold) {
        // GONE removes the watch half from layout, unlike the INVISIBLE used while the state is
        // unknown.
        if (binding.bodyLayout.getVisibility() == View.VISIBLE ||
            binding.bodyLayout.getVisibility() == View.INVISIBLE) {
          binding.bodyLayout.setVisibility(View.GONE);
        }
      } else {
        applyWeights(1f, 1f);
        binding.iconView.setColorFilter(ContextCompat.getColor(getContext(),
            com.landanor.RitchieBros.R.color.darkGray), PorterDuff.Mode.SRC_IN);
        binding.titleText.setTextColor(Util.getColor(getContext(), com.landanor.RitchieBros.R.color.darkGray));
        binding.titleText.setText(getContext().getString(com.landanor.RitchieBros.R.string.watch));
      }
      // Weights are reset to 1:1 on every known-state pass, whichever branch ran above.
      applyWeights(1f, 1f);
      setVisibility(View.VISIBLE);
    }
  }

  public void setIsSold(boolean isSold) {
    this.isSold = isSold;
  }

  /**
   * -1 leaves the padding unchanged. Any other value becomes the title's left padding in pixels,
   * and the other three sides are set to 0.
   */
  public void setPadding(int spToPix) {
    if (spToPix == -1) {
      return;
    }
    binding.titleText.setPadding(spToPix, 0, 0, 0);
  }

  public void setShareButtonClickCallback(HelpHandler handler) {
    // A null handler removes the listener so an earlier handler is not left attached.
    if (handler == null) {
      binding.headerBinding.container.setOnClickListener(null);
    } else {
      binding.headerBinding.container.setOnClickListener((v) -> onShareClicked(handler, v));
    }
  }

  public void setWatchButtonClickCallback(WatchButtonClickListener handler) {
    if (handler == null) {
      binding.bodyLayout.setOnClickListener(null);
    } else {
      binding.bodyLayout.setOnClickListener((v) -> onWatchClicked(handler, v));
    }
  }

  public void setWatchedState(boolean watchedState) {
    this.watchedState = watchedState;
  }

  public void setWatchedUIState(boolean state) {
    this.watchedUIState = state;
  }

  public void setWatchlistStateKnown(boolean watchlistStateKnown) {
    this.watchlistStateKnown = watchlistStateKnown;
  }

  public void setWatchlistVisible(boolean watchlistVisible) {
    this.watchlistVisible = watchlistVisible;
  }

}
