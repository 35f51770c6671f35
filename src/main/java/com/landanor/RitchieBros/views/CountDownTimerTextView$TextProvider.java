/*
 * Declares a package-private interface with no members.
 */
package com.landanor.RitchieBros.views;

interface CountDownTimerTextView$TextProvider {}
