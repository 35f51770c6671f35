package com.landanor.RitchieBros.util;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Amount helpers of the live bidding screens: a currency's symbol, whole-number checks, and an
 * amount with the currency's own number of decimals.
 */
public final class CurrencyFormatter {

    public static final class CurrencySymbol {
        public final String currencySymbol;

        CurrencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
        }
    }

    private CurrencyFormatter() {
    }

    /** The symbol without country letters ("CA$" gives "$"); "$" for an unknown code. */
    public static CurrencySymbol getCurrency(String currencyCode) {
        return new CurrencySymbol(com.landanor.RitchieBros.profile.util.CurrencyFormatter.getCurrencySymbol(currencyCode));
    }

    public static boolean isWholeNumber(Double value) {
        return value != null && value == Math.rint(value) && !Double.isInfinite(value);
    }

    /** For example 62.5 in USD gives "62.50". Null when the code is not an ISO 4217 code. */
    public static String formatAmount(Double amount, String currencyCode) {
        try {
            NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
            int digits = Currency.getInstance(currencyCode).getDefaultFractionDigits();
            format.setMinimumFractionDigits(Math.max(digits, 0));
            format.setMaximumFractionDigits(Math.max(digits, 0));
            return format.format(amount);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }
}
