// Stand-in for floatingsearchview's Util (com.github.arimorty:floatingsearchview, whose 2.1.1 links
// against the old support libraries and has another API): the helpers the app calls.
package com.arlib.floatingsearchview.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

public class Util {
  public static int dpToPx(int dp) {
    return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
  }

  public static int getScreenWidth(Activity activity) {
    return activity.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getColor(Context context, int resId) {
    return ContextCompat.getColor(context, resId);
  }

  public static void showSoftKeyboard(Context context, EditText editText) {
    editText.requestFocus();
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
  }

  public static void closeSoftKeyboard(Activity activity) {
    View focused = activity.getCurrentFocus();
    if (focused != null) {
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }
  }
}
