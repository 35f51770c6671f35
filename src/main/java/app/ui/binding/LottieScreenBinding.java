/*
 * Gathers nineteen views of a screen built on a LinearLayout root: six text views, two buttons,
 * two image views, three relative layouts, one plain View and five Lottie animation views. bind
 * searches them one by one in the order of the fields and throws on the first one missing, so
 * either every field is set or no binding is returned. There is no inflate method, so callers must
 * pass a root they inflated themselves; getRoot hands back that same LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.landanor.RitchieBros.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LottieScreenBinding implements ViewBinding {
    /**
     * Set only from the root passed to bind, which is cast to LinearLayout once every child has
     * been found.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subTitle;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final LottieAnimationView successAnimation;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final LottieAnimationView errorAnimation;

    @NonNull
    public final AppCompatTextView messageText;

    /**
     * Declared as plain View, so any view class carrying the divider id passes the lookup; only
     * View methods are available without a further cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final RelativeLayout actionLayout;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final AppCompatTextView detailText;

    @NonNull
    public final AppCompatTextView countText;

    @NonNull
    public final LottieAnimationView spinnerAnimation;

    @NonNull
    public final LottieAnimationView confirmAnimation;

    /**
     * Receives every view bind has already checked. Several parameters share a type, so two of the
     * same type passed in swapped positions would still compile but would leave each field holding
     * the other view.
     */
    private LottieScreenBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subTitle,
            @NonNull LottieAnimationView loadingAnimation,
            @NonNull LottieAnimationView successAnimation,
            @NonNull RelativeLayout headerLayout,
            @NonNull LottieAnimationView errorAnimation,
            @NonNull AppCompatTextView messageText,
            @NonNull View divider,
            @NonNull AppCompatButton primaryButton,
            @NonNull AppCompatImageView icon,
            @NonNull AppCompatButton secondaryButton,
            @NonNull RelativeLayout actionLayout,
            @NonNull AppCompatImageView closeIcon,
            @NonNull RelativeLayout footerLayout,
            @NonNull AppCompatTextView label,
            @NonNull AppCompatTextView detailText,
            @NonNull AppCompatTextView countText,
            @NonNull LottieAnimationView spinnerAnimation,
            @NonNull LottieAnimationView confirmAnimation
    ) {
        root = rootView;
        this.titleText = titleText;
        this.subTitle = subTitle;
        this.loadingAnimation = loadingAnimation;
        this.successAnimation = successAnimation;
        this.headerLayout = headerLayout;
        this.errorAnimation = errorAnimation;
        this.messageText = messageText;
        this.divider = divider;
        this.primaryButton = primaryButton;
        this.icon = icon;
        this.secondaryButton = secondaryButton;
        this.actionLayout = actionLayout;
        this.closeIcon = closeIcon;
        this.footerLayout = footerLayout;
        this.label = label;
        this.detailText = detailText;
        this.countText = countText;
        this.spinnerAnimation = spinnerAnimation;
        this.confirmAnimation = confirmAnimation;
    }

    /**
     * Returns the LinearLayout given to bind, typed more narrowly than the View the interface
     * declares.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Every lookup below follows one pattern: search under rootView and, on null, record that id
     * and leave the block. Checks run top to bottom, so a layout missing both btn_close and
     * tv_bid_label reports only btn_close, the earlier one. Adding one missing view to the layout
     * can therefore expose the next missing one.
     */
    @NonNull
    public static LottieScreenBinding bind(@NonNull View rootView) {
        // id holds the view that was not found, for the error message
        int id;
        missingId: {
            // First lookup; if it fails, none of the later views is searched.
            AppCompatTextView titleText = ViewBindings.findChildViewById(
                    rootView,
                    R.id.text_connection_title
            );
            if (titleText == null) {
                id = R.id.text_connection_title;
                break missingId;
            }

            AppCompatTextView subTitle = ViewBindings.findChildViewById(
                    rootView,
                    R.id.count_sub_text
            );
            if (subTitle == null) {
                id = R.id.count_sub_text;
                break missingId;
            }

            // The target type comes from the assignment, so a view with this id but of another
            // class throws ClassCastException here instead of yielding null.
            LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(
                    rootView,
                    R.id.connecting_layout
            );
            if (loadingAnimation == null) {
                id = R.id.connecting_layout;
                break missingId;
            }

            LottieAnimationView successAnimation = ViewBindings.findChildViewById(
                    rootView,
                    R.id.text_connection_message
            );
            if (successAnimation == null) {
                id = R.id.text_connection_message;
                break missingId;
            }

            RelativeLayout headerLayout = ViewBindings.findChildViewById(
                    rootView,
                    R.id.layout_header
            );
            if (headerLayout == null) {
                id = R.id.layout_header;
                break missingId;
            }

            LottieAnimationView errorAnimation = ViewBindings.findChildViewById(
                    rootView,
                    R.id.bidResultBg
            );
            if (errorAnimation == null) {
                id = R.id.bidResultBg;
                break missingId;
            }

            AppCompatTextView messageText = ViewBindings.findChildViewById(
                    rootView,
                    R.id.text_dashboard
            );
            if (messageText == null) {
                id = R.id.text_dashboard;
                break missingId;
            }

            // Because the target type is View, this check only tests presence and no class
            // mismatch can arise.
            View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
            if (divider == null) {
                id = R.id.divider;
                break missingId;
            }

            AppCompatButton primaryButton = ViewBindings.findChildViewById(
                    rootView,
                    R.id.view_layout_btn
            );
            if (primaryButton == null) {
                id = R.id.view_layout_btn;
                break missingId;
            }

            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon_dashboard);
            if (icon == null) {
                id = R.id.icon_dashboard;
                break missingId;
            }

            AppCompatButton secondaryButton = ViewBindings.findChildViewById(
                    rootView,
                    R.id.secondary_button
            );
            if (secondaryButton == null) {
                id = R.id.secondary_button;
                break missingId;
            }

            RelativeLayout actionLayout = ViewBindings.findChildViewById(
                    rootView,
                    R.id.layout_bid_result
            );
            if (actionLayout == null) {
                id = R.id.layout_bid_result;
                break missingId;
            }

            AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, R.id.btn_close);
            if (closeIcon == null) {
                id = R.id.btn_close;
                break missingId;
            }

            RelativeLayout footerLayout = ViewBindings.findChildViewById(
                    rootView,
                    R.id.layout_footer
            );
            if (footerLayout == null) {
                id = R.id.layout_footer;
                break missingId;
            }

            AppCompatTextView label = ViewBindings.findChildViewById(rootView, R.id.tv_bid_label);
            if (label == null) {
                id = R.id.tv_bid_label;
                break missingId;
            }

            AppCompatTextView detailText = ViewBindings.findChildViewById(
                    rootView,
                    R.id.tv_consumer_price
            );
            if (detailText == null) {
                id = R.id.tv_consumer_price;
                break missingId;
            }

            AppCompatTextView countText = ViewBindings.findChildViewById(rootView, R.id.tv_sub_text);
            if (countText == null) {
                id = R.id.tv_sub_text;
                break missingId;
            }

            LottieAnimationView spinnerAnimation = ViewBindings.findChildViewById(
                    rootView,
                    R.id.spinner_animation
            );
            if (spinnerAnimation == null) {
                id = R.id.spinner_animation;
                break missingId;
            }

            // Last required view; only when it is found does control reach the constructor call
            // below.
            LottieAnimationView confirmAnimation = ViewBindings.findChildViewById(
                    rootView,
                    R.id.swipe_animation
            );
            if (confirmAnimation == null) {
                id = R.id.swipe_animation;
                break missingId;
            }

            // The cast to LinearLayout happens here, after all nineteen lookups, so a root of
            // another type is detected only once every child is present.
            return new LottieScreenBinding(
                    (LinearLayout) rootView,
                    titleText,
                    subTitle,
                    loadingAnimation,
                    successAnimation,
                    headerLayout,
                    errorAnimation,
                    messageText,
                    divider,
                    primaryButton,
                    icon,
                    secondaryButton,
                    actionLayout,
                    closeIcon,
                    footerLayout,
                    label,
                    detailText,
                    countText,
                    spinnerAnimation,
                    confirmAnimation
            );
        }
        // Reached only through a break; getResourceName turns the recorded id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
