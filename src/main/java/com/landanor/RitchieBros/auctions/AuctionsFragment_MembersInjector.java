/*
 * Static setters that each write one dependency straight into a field of an AuctionsFragment; the
 * fields are package-private, so this class must stay in the fragment's package. The component
 * calls all four while injecting a fragment, and any value already in a field is overwritten.
 */
package com.landanor.RitchieBros.auctions;

import app.push.ApiErrorHandler;
import auction.search.AuctionsPresenter;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;
import com.landanor.RitchieBros.views.StatusViewHandler;

import dagger.MembersInjector;

public final class AuctionsFragment_MembersInjector {
    public static void injectPresenter(AuctionsFragment instance, AuctionsPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectStatusViewHandler(AuctionsFragment instance, StatusViewHandler statusViewHandler) {
        instance.statusViewHandler = statusViewHandler;
    }

    public static void injectMessageHelper(AuctionsFragment instance, ToastNotificationBuilder messageHelper) {
        instance.messageHelper = messageHelper;
    }

    public static void injectErrorHandler(AuctionsFragment instance, ApiErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
