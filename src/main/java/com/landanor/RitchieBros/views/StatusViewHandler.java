/*
 * Shows a status panel with an icon, a description and an action button inside a parent view, and
 * runs a callback when the action is tapped. showAction finds the container once, from a ViewStub
 * text_stub if the parent has one or else from the view with containerId. It caches that
 * container, binds the three child views with ButterKnife, and fills them from a StatusAction and
 * the StatusIcon. onClick runs the current action's callback and disables the button until
 * enableAction or the next show. showStatus uses the group given to setParentGroup, so that must
 * be set before it is called.
 */
package com.landanor.RitchieBros.views;

import kotlin.Unit;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.network.errors.StatusViewDisplay;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.util.ErrorReporter;

import java.util.concurrent.Callable;

public class StatusViewHandler implements View.OnClickListener, StatusViewDisplay {
    @BindView(R.id.status_desc)
    AppCompatTextView statusDesc;
    @BindView(R.id.status_action)
    AppCompatTextView statusAction;
    @BindView(R.id.status_icon)
    AppCompatImageView statusIcon;
    /**
     * showAction compares this with != on references, so a parent counts as not clickable only
     * when its tag is this same String object.
     */
    public static String NOT_CLICKABLE_TAG = "not_clickable";
    /**
     * Used only on the first show, and only when the parent has no text_stub.
     */
    private int containerId = R.id.content_container;
    /**
     * Applied only when the container is first found, so calling setBackgroundRes after the first
     * show has no effect on it.
     */
    private int backgroundRes = android.R.color.transparent;
    /**
     * Replaced by each showAction; onClick runs its callback.
     */
    private StatusAction currentAction;
    private ViewGroup container;
    /**
     * Must be set through the constructor or setIcon before showAction, which reads it without a
     * null check.
     */
    private StatusIcon icon;
    private ViewGroup parentGroup;

    public StatusViewHandler() {
    }

    public StatusViewHandler(StatusIcon icon) {
        this.icon = icon;
    }

    @Override
    public void hideStatus() {
        hide();
    }

    @Override
    public void showStatus(StatusAction statusAction) {
        showAction(statusAction, parentGroup);
    }

    public void showAction(StatusAction a, ViewGroup c) {
        // A null parent is reported through ErrorReporter with the action and description resource
        // ids, and nothing is shown.
        if (c == null) {
            String errorMessage = "StatusViewHandler failed to show due to null view, actionId = " +
                    StatusAction.getActionRes(a) + ", descId = " +
                    StatusAction.getDescRes(a);
            ErrorReporter.report(errorMessage);
            return;
        }
        boolean clickable = c.getTag() != NOT_CLICKABLE_TAG;
        currentAction = a;
        // Lookup happens only once; a later call with a different parent reuses the first
        // container.
        if (container == null) {
            //look for a ViewStub with id R.id.text_stub inside the parent view
            ViewStub textStub = c.findViewById(R.id.text_stub);
            if (textStub == null) {
                container = c.findViewById(containerId);
            } else {
                // inflate takes the stub out of the hierarchy, so caching the result is what lets
                // later shows find the container again.
                container = (ViewGroup) textStub.inflate();
            }
            container.setBackgroundResource(backgroundRes);
        }
        container.setClickable(clickable);
        container.setVisibility(View.VISIBLE);

        // Binding on each show points the three fields at the cached container's children.
        ButterKnife.bind(StatusViewHandler.this, container);
        // A non-zero icon resource takes precedence; otherwise the drawable is used, and if that
        // is unset too the icon is cleared.
        if (StatusIcon.getIconRes(icon) != 0) {
            statusIcon.setImageResource(StatusIcon.getIconRes(icon));
        } else {
            statusIcon.setImageDrawable(StatusIcon.getIconDrawable(icon));
        }
        // A non-zero descRes means a resource constructor was used, so the action label also comes
        // from a resource; otherwise both texts come from the String fields.
        if (StatusAction.getDescRes(a) != 0) {
            statusDesc.setText(StatusAction.getDescRes(a));
            statusAction.setText(StatusAction.getActionRes(a));
        } else {
            statusDesc.setText(StatusAction.getDescText(a));
            statusAction.setText(StatusAction.getActionText(a));
        }
        statusAction.setOnClickListener(this);
        // Re-enabled here because onClick disabled it after the previous tap.
        statusAction.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        try {
            // Exceptions from the callback are printed and swallowed; the button is disabled
            // either way.
            StatusAction.getCallback(currentAction).call();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // prevent multiple clicks on the action button
        statusAction.setEnabled(false);
    }

    /**
     * Clients can enable the action button again using this method.
     */
    public void enableAction() {
        if (statusAction != null) {
            statusAction.setEnabled(true);
        }
    }

    /**
     * helper to hide the container
     */
    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setIcon(StatusIcon icon) {
        this.icon = icon;
    }

    /**
     * Default id is R.id.content_container; clients can override it.
     */
    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /**
     * Sets the parent group used by showStatus.
     */
    public void setParentGroup(ViewGroup parentGroup) {
        this.parentGroup = parentGroup;
    }

    public void show(ViewGroup parent, StatusAction a) {
        showAction(a, parent);
    }

    public void showWithIcon(StatusAction a, int icon, ViewGroup parent) {
        showAction(a, parent);
        // This resource replaces the icon that showAction set from the StatusIcon.
        statusIcon.setImageResource(icon);
    }

    /**
     * Pairs a callback with either resource ids or strings for the description and action label.
     * The String constructors leave descRes at 0, and showAction uses that to choose the text
     * path.
     */
    public static class StatusAction {
        private final Callable callback;
        private int actionRes;
        private String actionText;
        private int descRes;
        private String descriptionText;

        public StatusAction(Callable callback, String description, String action) {
            this.callback = callback;
            this.descriptionText = description;
            this.actionText = action;
        }

        public StatusAction(Callable callback, int description, int action) {
            this.callback = callback;
            this.descRes = description;
            this.actionRes = action;
        }

        public StatusAction(int description, int action, Callable callback) {
            this.descRes = description;
            this.actionRes = action;
            this.callback = callback;
        }

        public StatusAction(String description, String action, kotlin.jvm.functions.Function0<Unit> callback) {
            this.descriptionText = description;
            this.actionText = action;
            // Adapts a Kotlin function to a Callable that invokes it and returns Unit.INSTANCE.
            this.callback = () -> runAction(callback);
        }

        private static Object runAction(kotlin.jvm.functions.Function0<Unit> callback) throws Exception {
            callback.invoke();
            return Unit.INSTANCE;
        }

        static int getActionRes(StatusAction a) {
            return a.actionRes;
        }

        static Callable getCallback(StatusAction a) {
            return a.callback;
        }

        static int getDescRes(StatusAction a) {
            return a.descRes;
        }

        static String getActionText(StatusAction a) {
            return a.actionText;
        }

        static String getDescText(StatusAction a) {
            return a.descriptionText;
        }
    }

    /**
     * Holds an icon as a resource id or a drawable, with chainable setters; when both are set,
     * showAction uses the resource.
     */
    public static class StatusIcon {
        private Drawable iconDrawable;
        private int iconRes;


        public StatusIcon setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public StatusIcon setIconDrawable(Drawable iconDrawable) {
            this.iconDrawable = iconDrawable;
            return this;
        }

        static Drawable getIconDrawable(StatusIcon i) {
            return i.iconDrawable;
        }

        static int getIconRes(StatusIcon i) {
            return i.iconRes;
        }
    }

}
