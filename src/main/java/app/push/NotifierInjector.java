/*
 * Replaces the reporter a MessageNotifier was constructed with by writing its field directly.
 */
package app.push;

import com.landanor.RitchieBros.util.ToastNotificationBuilder;

public final class NotifierInjector {
    public static void injectReporter(MessageNotifier instance, ToastNotificationBuilder errorReporter) {
        instance.errorReporter = errorReporter;
    }
}
