/*
 * Binds a RelativeLayout card to its four required children: a Lottie animation view, an icon, a
 * badge image and a text label. bind searches for them in that order and builds the binding only
 * when all are found. Otherwise it throws a NullPointerException with the missing id's resource
 * name. AssetDocumentsBinding uses this binding for its included footer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.landanor.RitchieBros.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LottieCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final AppCompatTextView label;

  private LottieCardBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull ImageView icon,
      @NonNull AppCompatImageView badge, @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.animation = animation;
    this.icon = icon;
    this.badge = badge;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.icon;
      // icon is typed as the framework ImageView while badge is an AppCompatImageView; each lookup
      // is assigned to its declared type, so the layout's views must match these types.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.badge;
      AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, the type getRoot returns.
      return new LottieCardBinding((RelativeLayout) rootView, animation, icon, badge, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
