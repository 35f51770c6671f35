/*
 * Creates a new MessageNotifier around the given toast builder on each call.
 */
package app.push;

import com.landanor.RitchieBros.util.ToastNotificationBuilder;

public final class NotifierFactory {
    public static MessageNotifier create(ToastNotificationBuilder toastNotificationBuilder) {
        return new MessageNotifier(toastNotificationBuilder);
    }
}
