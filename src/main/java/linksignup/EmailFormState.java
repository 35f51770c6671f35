/*
 * Captures every argument of an email form render and replays them when called as a two-argument
 * function. The constructor stores each value in a public final field. invoke passes these fields,
 * in declaration order, to EmailFormComposables.emailForm and adds the composer and change flags
 * it receives. Because the fields never change, repeated calls render with the same inputs, and
 * only the composer and the flags differ between calls.
 */
package linksignup;

import androidx.compose.ui.d_2;
import androidx.compose.ui.focus.l_2;

import com.stripe.android.link.ui.ErrorMessage;
import com.stripe.android.uicore.elements.i_2;
import com.stripe.android.uicore.elements.u_2;

import functions.ClickAction;
import functions.Comparison2;

import runtime.Composer;

import signup.SignUpState;

public final class EmailFormState implements Comparison2 {
  public final Integer labelResId;
  public final u_2 emailController;
  public final i_2 emailElement;
  public final u_2 phoneController;
  public final SignUpState signUpState;
  public final boolean isEnabled;
  public final boolean isLoading;
  public final boolean isValid;
  public final ErrorMessage errorMessage;
  public final boolean isFocused;
  public final ClickAction clickAction;
  public final d_2 modifier;
  public final l_2 focusRequester;
  public final l_2 nextFocusRequester;
  public final l_2 previousFocusRequester;
  public final int labelRes;
  public final int hintRes;
  public final int contentDescRes;
  /**
   * Arguments are stored exactly as given, with no null or range checks.
   */
  public EmailFormState(Integer labelResId, u_2 emailController, i_2 emailElement,
      u_2 phoneController, SignUpState signUpState, boolean isEnabled, boolean isLoading,
      boolean isValid, ErrorMessage errorMessage, boolean isFocused, ClickAction clickAction,
      d_2 modifier, l_2 focusRequester, l_2 nextFocusRequester,
      l_2 previousFocusRequester, int labelRes, int hintRes, int contentDescRes) {
    this.labelResId = labelResId;
    this.emailController = emailController;
    this.emailElement = emailElement;
    this.phoneController = phoneController;
    this.signUpState = signUpState;
    this.isEnabled = isEnabled;
    this.isLoading = isLoading;
    this.isValid = isValid;
    this.errorMessage = errorMessage;
    this.isFocused = isFocused;
    this.clickAction = clickAction;
    this.modifier = modifier;
    this.focusRequester = focusRequester;
    this.nextFocusRequester = nextFocusRequester;
    this.previousFocusRequester = previousFocusRequester;
    this.labelRes = labelRes;
    this.hintRes = hintRes;
    this.contentDescRes = contentDescRes;
  }

  @Override
  public final Object invoke(Object $composer, Object $changed) {
    // The casts throw ClassCastException unless the first argument is a Composer and the second is
    // an Integer.
    return EmailFormComposables.emailForm(labelResId,emailController,emailElement,phoneController,signUpState,isEnabled,isLoading,isValid,errorMessage,isFocused,clickAction,modifier,focusRequester,nextFocusRequester,previousFocusRequester,labelRes,hintRes,contentDescRes,(Composer) $composer,(Integer) $changed);
  }
}
