/*
 * Turns API failures into user feedback. handleThrowable pulls a numeric error code from a parsed
 * or raw HTTP exception, and errorForCode maps that code to an ErrorAction. The action's show
 * either displays a toast through the held ToastNotificationBuilder or posts itself on the default
 * EventBus. The action classes are inner classes, so each reaches the outer handler's context and
 * errorReporter. Display failures are logged under TAG rather than thrown, and a code with no
 * action is logged at debug level.
 */
package app.push;

import android.content.Context;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.api.ParsedHttpException;
import com.landanor.RitchieBros.api.datamodel.ApiErrorBody;
import com.landanor.RitchieBros.util.AppLogger;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;

import retrofit2.HttpException;

public class ApiErrorHandler {
    public static final String TAG = "a";

    Context context;

    ToastNotificationBuilder errorReporter;

    public class ErrorNotice extends ErrorAction {
        public ErrorNotice(int code, boolean isError, int messageRes) {
            super(code, isError, messageRes);
        }

        @Override
        public void show() {
            try {
                // ErrorNotice passes the code as an Integer while StringNotice passes a String.
                // Each must match the placeholder in its resource, because a mismatch makes
                // getString throw and the catch below then replaces the toast with a log entry.
                String message = ApiErrorHandler.this.context.getString(this.messageRes, Integer.valueOf(this.code));
                if (this.isError) {
                    ApiErrorHandler.this.errorReporter.showToast(message, "error");
                } else {
                    ApiErrorHandler.this.errorReporter.showToast(message, "warning");
                }
            } catch (Exception e) {
                // Catches anything thrown by getString or showToast, so show never throws to its
                // caller.
                AppLogger.INSTANCE.error(ApiErrorHandler.TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Passes itself to org.greenrobot.eventbus.EventBus.getDefault().post instead of showing a toast. Its messageRes is always 0.
     */
    public class EventPostError extends ErrorAction {
        public EventPostError(int code, boolean isError, int messageRes) {
            super(code, isError, messageRes);
        }

        @Override
        public void show() {
            org.greenrobot.eventbus.EventBus.getDefault().post(this);
        }
    }

    /**
     * Differs from ErrorNotice only in formatting the code as a String. It is the fallback action
     * for codes that have no specific resource.
     */
    class StringNotice extends ErrorAction {
        public StringNotice(int code, boolean isError, int messageRes) {
            super(code, isError, messageRes);
        }

        @Override
        public void show() {
            try {
                String message = ApiErrorHandler.this.context.getString(this.messageRes, String.valueOf(this.code));
                if (this.isError) {
                    ApiErrorHandler.this.errorReporter.showToast(message, "error");
                } else {
                    ApiErrorHandler.this.errorReporter.showToast(message, "warning");
                }
            } catch (Exception e) {
                AppLogger.INSTANCE.error(ApiErrorHandler.TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Base for the three actions. Its fields are public and mutable, and show is its only
     * behavior.
     */
    public abstract class ErrorAction {
        public int code;

        public boolean isError;

        public int messageRes;

        public ErrorAction(int code, boolean isError, int messageRes) {
            this.code = code;
            this.isError = isError;
            this.messageRes = messageRes;
        }

        public abstract void show();
    }

    public ApiErrorHandler(Context context, ToastNotificationBuilder toastNotificationBuilder) {
        this.context = context;
        this.errorReporter = toastNotificationBuilder;
    }

    /**
     * Returns null only for 1009. Every code not listed falls to a non-error StringNotice using
     * the generic ERR_ resource.
     */
    ErrorAction errorForCode(int code) {
        ErrorAction errorNotice = null;
        switch (code) {
            case 102:
                errorNotice = new ErrorNotice(code, true, R.string.ERR_102);
                break;
            // These four codes show nothing directly; instead the action is posted as an event for
            // subscribers to handle.
            case 104:
            case 204:
            case 304:
            case 402:
                errorNotice = new EventPostError(code, true, 0);
                break;
            case 1004:
                errorNotice = new ErrorNotice(code, true, R.string.ERR_1004);
                break;
            case 1006:
                errorNotice = new ErrorNotice(code, true, R.string.ERR_1006);
                break;
            case 1007:
                errorNotice = new ErrorNotice(code, true, R.string.ERR_1007);
                break;
            case 1008:
                errorNotice = new ErrorNotice(code, true, R.string.ERR_1008);
                break;
            case 1009:
                errorNotice = null;
                break;
            // The 13xx codes reuse the message of the matching 10xx code but keep their own number
            // as the format argument. For example, 1306 yields ERR_1006 formatted with 1306, shown
            // as an error toast.
            case 1304:
                errorNotice = new ErrorNotice(code, true, R.string.ERR_1004);
                break;
            case 1306:
                errorNotice = new ErrorNotice(code, true, R.string.ERR_1006);
                break;
            case 1307:
                errorNotice = new ErrorNotice(code, true, R.string.ERR_1007);
                break;
            case 1308:
                errorNotice = new ErrorNotice(code, true, R.string.ERR_1008);
                break;
            default:
                errorNotice = new StringNotice(code, false, R.string.ERR_);
                break;
        }
        return errorNotice;
    }

    public void handleCode(int code) {
        ErrorAction errorForCode = errorForCode(code);
        if (errorForCode != null) {
            errorForCode.show();
        } else {
            // Reached only for 1009, since errorForCode returns null for no other code.
            AppLogger.INSTANCE.debug(TAG, "No error definition for code " + code);
        }
    }

    void handleErrorBody(int code, ApiErrorBody apiErrorBody) {
        // A missing body, or a first error code of zero or below, falls back to the HTTP status.
        // For example, a 503 with no body shows ERR_ formatted with "503" as a warning.
        if (apiErrorBody == null || apiErrorBody.getFirstErrorCode() <= 0) {
            new StringNotice(code, false, R.string.ERR_).show();
        } else {
            handleCode(apiErrorBody.getFirstErrorCode());
        }
    }

    public void handleThrowable(Throwable th) {
        // ParsedHttpException is tested first and uses its already-parsed body. A Throwable of any
        // other type is ignored without logging.
        if (th instanceof ParsedHttpException) {
            handleCode(((ParsedHttpException) th).parsedErrorBody.getFirstErrorCode());
        } else if (th instanceof HttpException) {
            HttpException httpException = (HttpException) th;
            // The body is parsed from the exception, and the fallback to the status code happens
            // inside handleErrorBody.
            handleErrorBody(httpException.code(), ApiErrorBody.fromException(httpException));
        }
    }
}
