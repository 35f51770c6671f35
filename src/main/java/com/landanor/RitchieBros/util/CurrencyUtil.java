package com.landanor.RitchieBros.util;

/**
 * Currency codes the app falls back to when an amount comes without one.
 */
public final class CurrencyUtil {

    public enum CurrencyCode {
        USD("USD");

        public final String currencyCode;

        CurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }
    }

    private CurrencyUtil() {
    }
}
