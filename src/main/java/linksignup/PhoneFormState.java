/*
 * Keeps the arguments of a phone form render and supplies them to FormComposables.phoneForm each
 * time it is invoked with a composer and change flags. The public final fields match the
 * constructor parameters one for one. invoke forwards them in that same order, followed by the
 * composer and the flags, so the parameter order of phoneForm must match this order.
 */
package linksignup;

import androidx.compose.ui.d_2;

import com.stripe.android.link.ui.ErrorMessage;
import com.stripe.android.uicore.elements.i_2;
import com.stripe.android.uicore.elements.u_2;

import functions.ClickAction;
import functions.Comparison2;

import phone.PhoneNumber;

import runtime.Composer;

import signup.SignUpState;

public final class PhoneFormState implements Comparison2 {
  public final String countryCode;
  public final PhoneNumber phoneNumber;
  public final u_2 phoneController;
  public final i_2 phoneElement;
  public final u_2 emailController;
  public final SignUpState signUpState;
  public final boolean isEnabled;
  public final boolean isValid;
  public final boolean isFocused;
  public final ErrorMessage errorMessage;
  public final ClickAction clickAction;
  public final d_2 modifier;
  public final int labelRes;
  public final int hintRes;
  public final int contentDescRes;
  /**
   * Values are stored as passed; countryCode and the other references may be null, since nothing
   * here checks them.
   */
  public PhoneFormState(final String countryCode, final PhoneNumber phoneNumber,
      final u_2 phoneController, final i_2 phoneElement,
      final u_2 emailController, final SignUpState signUpState, final boolean isEnabled,
      final boolean isValid, final boolean isFocused, final ErrorMessage errorMessage,
      final ClickAction clickAction, final d_2 modifier, final int labelRes, final int hintRes,
      final int contentDescRes) {
    this.countryCode = countryCode;
    this.phoneNumber = phoneNumber;
    this.phoneController = phoneController;
    this.phoneElement = phoneElement;
    this.emailController = emailController;
    this.signUpState = signUpState;
    this.isEnabled = isEnabled;
    this.isValid = isValid;
    this.isFocused = isFocused;
    this.errorMessage = errorMessage;
    this.clickAction = clickAction;
    this.modifier = modifier;
    this.labelRes = labelRes;
    this.hintRes = hintRes;
    this.contentDescRes = contentDescRes;
  }

  @Override
  public final Object invoke(Object $composer, Object $changed) {
    // The casts throw ClassCastException unless the first argument is a Composer and the second is
    // an Integer.
    return FormComposables.phoneForm(countryCode,phoneNumber,phoneController,phoneElement,emailController,signUpState,isEnabled,isValid,isFocused,errorMessage,clickAction,modifier,labelRes,hintRes,contentDescRes,(Composer) $composer,(Integer) $changed);
  }
}
