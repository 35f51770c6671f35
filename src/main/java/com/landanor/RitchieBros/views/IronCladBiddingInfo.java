/*
 * Horizontal panel that inflates its logo-and-text layout into itself and shows or hides by
 * swapping layout params. collapse sets a zero height, and expand restores a shared wrap-content
 * param with a top gutter margin. Each call is skipped when the current measured height already
 * matches the target state. When animated, a ChangeBounds transition is started on the parent
 * before the change, scoped to the guarantee_info view.
 */
package com.landanor.RitchieBros.views;

import android.content.Context;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landanor.RitchieBros.R;

public class IronCladBiddingInfo extends LinearLayout {
    @BindView(R.id.gut_check_logo) AppCompatImageView ironCladInfoLogo;
    @BindView(R.id.gut_check_text) AppCompatTextView ironCladInfoText;

    /**
     * One instance is built in initView and reused by every expand call.
     */
    LinearLayout.LayoutParams expandedParams;

    public IronCladBiddingInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IronCladBiddingInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.iron_clad_bidding_info, this, true);
        // Binding happens after inflation so the logo and text ids exist under this view.
        ButterKnife.bind(this);

        expandedParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        expandedParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.common_gutter), 0, 0);
    }

    public void collapse(boolean animated) {
        // Before the first measure the height is 0, so collapse does nothing until the view has
        // been laid out.
        if (getMeasuredHeight() != 0) {
            if (animated && getParent() instanceof ViewGroup) {
                TransitionManager.beginDelayedTransition((ViewGroup) getParent(), new ChangeBounds().addTarget(R.id.guarantee_info));
            }
            setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }

    public void expand(boolean animated) {
        // A zero measured height, whether never measured or collapsed, is what lets expand apply.
        if (getMeasuredHeight() == 0) {
            if (animated && getParent() instanceof ViewGroup) {
                TransitionManager.beginDelayedTransition((ViewGroup) getParent(), new ChangeBounds().addTarget(R.id.guarantee_info));
            }
            setLayoutParams(expandedParams);
        }
    }
}
