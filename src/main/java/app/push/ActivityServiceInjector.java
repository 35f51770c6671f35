/*
 * Sets the toast builder on a base activity by assigning its toastNotificationBuilder field
 * directly, with no checks.
 */
package app.push;

import com.landanor.RitchieBros.RBBaseActivity;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;

public final class ActivityServiceInjector {
    public static void injectToastNotificationBuilder(RBBaseActivity instance, ToastNotificationBuilder toastNotificationBuilder) {
        instance.toastNotificationBuilder = toastNotificationBuilder;
    }
}
