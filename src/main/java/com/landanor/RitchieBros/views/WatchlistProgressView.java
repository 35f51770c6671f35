/*
 * Draws a four-step progress track, each step a bar and an icon, inflated into this FrameLayout
 * when it is built. The show methods chain forward, so showing step k marks it and each later step
 * done with a blue bar and a done icon. The reset methods chain backward, so resetting step k
 * returns it and each earlier step to a grey bar and a clock icon. setStatus combines one of each
 * so that, for status n from 0 to 4, steps 1 to n wait and the rest show as done.
 */
package com.landanor.RitchieBros.views;

import static androidx.core.content.ContextCompat.getColor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.landanor.RitchieBros.R;

public class WatchlistProgressView extends FrameLayout {

    private View firstBar;
    private View secondBar;
    private View thirdBar;
    private View fourthBar;
    private ImageView firstIcon;
    private ImageView secondIcon;
    private ImageView thirdIcon;
    private ImageView fourthIcon;
    /**
     * Last value accepted by setStatus; it stays 0 until then, and values outside 0 to 4 leave it
     * unchanged.
     */
    private int currentStatus;

    /**
     * The two-argument form is the one LayoutInflater uses for views declared in XML; views are
     * looked up at once so the step methods can run from then on.
     */
    public WatchlistProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        bindViews();
    }

    private void showSecondStep() {
        secondBar.setBackgroundColor(getColor(getContext(), R.color.blueStatus));
        secondIcon.setImageResource(R.drawable.ic_watchlist_done);
        showThirdStep();
    }

    private void showFourthStep() {
        fourthBar.setBackgroundColor(getColor(getContext(), R.color.blueStatus));
        fourthIcon.setImageResource(R.drawable.ic_watchlist_done);
    }

    private void showFirstStep() {
        firstBar.setBackgroundColor(getColor(getContext(), R.color.blueStatus));
        firstIcon.setImageResource(R.drawable.ic_watchlist_done);
        showSecondStep();
    }

    private void showThirdStep() {
        thirdBar.setBackgroundColor(getColor(getContext(), R.color.blueStatus));
        thirdIcon.setImageResource(R.drawable.ic_watchlist_done);
        showFourthStep();
    }

    private void resetSecondStep() {
        resetFirstStep();
        secondBar.setBackgroundColor(getColor(getContext(), R.color.greyWhite));
        secondIcon.setImageResource(R.drawable.ic_watchlist_clock);
    }

    private void resetFourthStep() {
        resetThirdStep();
        fourthBar.setBackgroundColor(getColor(getContext(), R.color.greyWhite));
        fourthIcon.setImageResource(R.drawable.ic_watchlist_clock);
    }

    private void resetFirstStep() {
        firstBar.setBackgroundColor(getColor(getContext(), R.color.greyWhite));
        firstIcon.setImageResource(R.drawable.ic_watchlist_clock);
    }

    private void resetThirdStep() {
        resetSecondStep();
        thirdBar.setBackgroundColor(getColor(getContext(), R.color.greyWhite));
        thirdIcon.setImageResource(R.drawable.ic_watchlist_clock);
    }

    private void bindViews() {
        // Inflating with this view as root attaches the layout's children directly to the
        // FrameLayout, so the ids are found beneath it.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_watchlist_checkpoint, this);
        firstBar = rootView.findViewById(R.id.firstBar);
        secondBar = rootView.findViewById(R.id.secondBar);
        thirdBar = rootView.findViewById(R.id.thirdBar);
        fourthBar = rootView.findViewById(R.id.fourthBar);
        firstIcon = rootView.findViewById(R.id.firstIcon);
        secondIcon = rootView.findViewById(R.id.secondIcon);
        thirdIcon = rootView.findViewById(R.id.thirdIcon);
        fourthIcon = rootView.findViewById(R.id.fourthIcon);
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    /**
     * Example: status 2 calls showThirdStep, marking steps 3 and 4 done, then resetSecondStep,
     * clearing steps 1 and 2. The two chains touch different steps, so two steps wait and two show
     * done. Status 0 marks all four done and status 4 clears all four.
     */
    public void setStatus(int status) {
        switch (status) {
            case 0:
                showFirstStep();
                this.currentStatus = status;
                break;
            case 1:
                showSecondStep();
                resetFirstStep();
                this.currentStatus = status;
                break;
            case 2:
                showThirdStep();
                resetSecondStep();
                this.currentStatus = status;
                break;
            case 3:
                showFourthStep();
                resetThirdStep();
                this.currentStatus = status;
                break;
            case 4:
                resetFourthStep();
                this.currentStatus = status;
                break;
            // Any other value changes neither the view nor currentStatus.
            default:
                break;
        }
    }
}
