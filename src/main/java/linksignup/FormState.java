/*
 * Holds the inputs for one signup form render and hands them to FormComposables.formContent when
 * invoked with a composer and change flags. Each constructor argument lands in a final field of
 * the same name, and invoke passes the fields back in declaration order. Adding a parameter
 * therefore means updating the field, the constructor and the call together.
 */
package linksignup;

import androidx.compose.ui.focus.l_2;

import com.stripe.android.link.ui.ErrorMessage;
import com.stripe.android.uicore.elements.i_2;
import com.stripe.android.uicore.elements.u_2;

import functions.Comparison2;

import phone.PhoneNumber;

import runtime.Composer;

import signup.SignUpState;

public final class FormState implements Comparison2 {
  public final boolean isLoaded;
  public final boolean isEditable;
  public final SignUpState linkElement;
  public final boolean isVisible;
  public final ErrorMessage errorMessage;
  public final PhoneNumber phoneNumber;
  public final u_2 emailController;
  public final i_2 phoneController;
  public final u_2 emailElement;
  public final l_2 focusState;
  public final int labelRes;
  public FormState(boolean isLoaded, boolean isEditable, SignUpState linkElement,
      boolean isVisible, ErrorMessage errorMessage, PhoneNumber phoneNumber,
      u_2 emailController, i_2 phoneController,
      u_2 emailElement, l_2 focusState, int labelRes) {
    this.isLoaded = isLoaded;
    this.isEditable = isEditable;
    this.linkElement = linkElement;
    this.isVisible = isVisible;
    this.errorMessage = errorMessage;
    this.phoneNumber = phoneNumber;
    this.emailController = emailController;
    this.phoneController = phoneController;
    this.emailElement = emailElement;
    this.focusState = focusState;
    this.labelRes = labelRes;
  }

  @Override
  public final Object invoke(Object $composer, Object $changed) {
    // The two invoke arguments are cast to Composer and Integer; arguments of any other type throw
    // ClassCastException.
    return FormComposables.formContent(isLoaded,isEditable,linkElement,isVisible,errorMessage,phoneNumber,emailController,phoneController,emailElement,focusState,labelRes,(Composer) $composer,(Integer) $changed);
  }
}
