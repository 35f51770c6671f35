/*
 * Shows a toast for a numeric message code. Most codes format the generic ERR_ string as a
 * warning, while 1407 and 1408 show fixed CMNT strings, and only 1408 is shown as an error. Unlike
 * ApiErrorHandler, failures from getString or showToast propagate to the caller.
 */
package app.push;

import android.content.Context;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;

public class MessageNotifier {
    ToastNotificationBuilder errorReporter;

    public MessageNotifier(ToastNotificationBuilder toastNotificationBuilder) {
        this.errorReporter = toastNotificationBuilder;
    }

    public void notify(Context context, int code) throws Exception {
        String message;
        switch (code) {
            case 1401:
            case 1402:
            case 1403:
            case 1404:
            case 1495:
            case 1496:
            case 1497:
            case 1498:
            case 1499:
                // This group passes the code as a String, while the default branch passes an
                // Integer. For example, 1402 gives ERR_ with "1402", and the unlisted 1405 gives
                // ERR_ with Integer 1405.
                message = context.getString(R.string.ERR_, new StringBuilder().append("").append(code).toString());
                this.errorReporter.showToast(message, "warning");
                return;
            case 1407:
                message = context.getString(R.string.CMNT_001);
                this.errorReporter.showToast(message, "warning");
                return;
            case 1408:
                message = context.getString(R.string.CMNT_002);
                this.errorReporter.showToast(message, "error");
                return;
            default:
                message = context.getString(R.string.ERR_, Integer.valueOf(code));
                this.errorReporter.showToast(message, "warning");
                return;
        }
    }
}
