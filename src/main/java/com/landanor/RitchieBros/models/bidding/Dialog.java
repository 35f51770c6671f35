/*
 * Serializable dialog description with a title, a message, a callback string and optional button
 * labels and values; two constants hold the plain OK and Cancel labels.
 */
package com.landanor.RitchieBros.models.bidding;

import java.io.Serializable;

public class Dialog implements Serializable {
    public String title;
    public String message;
    public String callback;
    public DialogOptions options;

    public static final String defaultOkLabel = "OK";
    public static final String defaultCancelLabel = "Cancel";

    public static class DialogOptions implements Serializable {
        public String dialogCancelButtonLabel;
        public String dialogCancelButtonValue;
        public String dialogOkButtonLabel;
        public String dialogOkButtonValue;
    }
}
