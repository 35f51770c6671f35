/*
 * Builds a coloured card in code and shows it through whichever anchor is attached at that moment.
 * show passes only a message. handle passes a notification's title, body and theme, and emits the
 * notification when its card is tapped. Work moves to the main thread first. Each card is
 * dismissed by a delayed runnable on the same handler, and release clears these runnables and
 * drops the anchor.
 */
package com.landanor.RitchieBros.util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.models.NotificationPayload;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * In-app toast and notification banner. The card is handed to the anchor (an activity, dialog or
 * screen) to animate in, and animated out after a while or when tapped. A tapped notification is
 * emitted on getNotificationStream().
 */
public class ToastNotificationBuilder {

    /**
     * Adds the toast card to its own view tree and removes it again.
     */
    public interface ToastAnchor {
        void animateIn(View view);

        void animateOut(View view);
    }

    private static final long SHOW_MILLIS = 4000L;

    private final Context context;
    /**
     * A main-thread handler, used both to hop off background threads and to time dismissals.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PublishSubject<NotificationPayload> notificationStream = PublishSubject.create();
    /**
     * Set through any of the five setter aliases and cleared by detach and release. A card shown
     * with no anchor is dropped with a warning.
     */
    private ToastAnchor anchor;

    public ToastNotificationBuilder(Context context) {
        this.context = context;
    }

    public void setAnchor(ToastAnchor anchor) {
        this.anchor = anchor;
    }

    public void attach(ToastAnchor anchor) {
        setAnchor(anchor);
    }

    public void attachTo(ToastAnchor anchor) {
        setAnchor(anchor);
    }

    public void setDialog(ToastAnchor anchor) {
        setAnchor(anchor);
    }

    public void setFragment(ToastAnchor anchor) {
        setAnchor(anchor);
    }

    public void detach() {
        anchor = null;
    }

    /**
     * theme is one of "error", "warning", "success" or "notification".
     */
    public void show(String message, String theme) {
        showCard(null, message, theme, null);
    }

    public void showToast(String message, String theme) {
        show(message, theme);
    }

    public void handle(NotificationPayload notification) {
        // A null theme becomes notification, which buildCard paints in the default primary colour.
        String theme = notification.getTheme() != null ? notification.getTheme() : "notification";
        showCard(notification.getTitle(), notification.getBody(), theme, notification);
    }

    public Observable<NotificationPayload> getNotificationStream() {
        return notificationStream;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        anchor = null;
    }

    private void showCard(String title, String message, String theme, NotificationPayload notification) {
        // Calls from other threads re-post the whole call to the main looper, since the views must
        // be built there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> showCard(title, message, theme, notification));
            return;
        }
        // Copied once, so this card animates in and out on the same anchor even if the anchor is
        // swapped or detached meanwhile.
        final ToastAnchor target = anchor;
        if (target == null) {
            AppLogger.warn("ToastNotificationBuilder", "No anchor, toast not shown: " + message);
            return;
        }
        // An anchor that is itself a Context, such as an activity, themes the views; otherwise the
        // builder's own context is used.
        Context viewContext = target instanceof Context ? (Context) target : context;
        CardView card = buildCard(viewContext, title, message, theme);
        Runnable dismiss = () -> target.animateOut(card);
        card.setOnClickListener(view -> {
            // Cancelling the pending dismiss stops animateOut from running a second time on this
            // card.
            handler.removeCallbacks(dismiss);
            target.animateOut(card);
            if (notification != null) {
                notificationStream.onNext(notification);
            }
        });
        target.animateIn(card);
        // Unless it is tapped, the card leaves after 4000 ms.
        handler.postDelayed(dismiss, SHOW_MILLIS);
    }

    private static CardView buildCard(Context context, String title, String message, String theme) {
        int background;
        int textColor = ContextCompat.getColor(context, R.color.rb_white);
        // A null theme maps to empty text and takes the default branch, as do notification and any
        // unknown value.
        switch (theme == null ? "" : theme) {
            case "error":
                background = R.color.rb_error;
                break;
            case "warning":
                background = R.color.rb_warning_yellow;
                // Only the warning theme switches the text to black on its yellow background.
                textColor = ContextCompat.getColor(context, R.color.rb_black);
                break;
            case "success":
                background = R.color.rb_success_green;
                break;
            default:
                background = R.color.rb_primary;
        }
        int padding = context.getResources().getDimensionPixelSize(R.dimen._16x);
        CardView card = new CardView(context);
        card.setId(R.id.rb_toast_card_view);
        card.setCardBackgroundColor(ContextCompat.getColor(context, background));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        // A null or empty title, as passed by show, leaves only the message line.
        if (title != null && !title.isEmpty()) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(textColor);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            content.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(textColor);
        content.addView(messageView);
        card.addView(content);
        return card;
    }
}
