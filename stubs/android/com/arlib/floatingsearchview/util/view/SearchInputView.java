// Stand-in for floatingsearchview's SearchInputView (com.github.arimorty:floatingsearchview, not
// usable here): an EditText that reports the keyboard's search key and the back key that dismisses
// the keyboard.
package com.arlib.floatingsearchview.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

public class SearchInputView extends AppCompatEditText {
  private OnKeyboardSearchKeyClickListener searchKeyListener;
  private OnKeyboardDismissedListener keyboardDismissedListener;

  public interface OnKeyboardDismissedListener {
    void onKeyboardDismissed();
  }

  public interface OnKeyboardSearchKeyClickListener {
    void onSearchKeyClicked();
  }

  public SearchInputView(Context context) {
    this(context, null);
  }

  public SearchInputView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setSingleLine(true);
    setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    setOnEditorActionListener((v, actionId, event) -> {
      boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP;
      if ((actionId == EditorInfo.IME_ACTION_SEARCH || enter) && searchKeyListener != null) {
        searchKeyListener.onSearchKeyClicked();
        return true;
      }
      return false;
    });
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_ENTER && searchKeyListener != null) {
      searchKeyListener.onSearchKeyClicked();
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && keyboardDismissedListener != null) {
      keyboardDismissedListener.onKeyboardDismissed();
    }
    return super.onKeyPreIme(keyCode, event);
  }

  public void setOnSearchKeyListener(OnKeyboardSearchKeyClickListener listener) {
    searchKeyListener = listener;
  }

  public void setOnKeyboardDismissedListener(OnKeyboardDismissedListener listener) {
    keyboardDismissedListener = listener;
  }
}
