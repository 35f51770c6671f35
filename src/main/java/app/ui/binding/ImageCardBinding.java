/*
 * Binds a CardView that contains a fixed-ratio rounded image, a title, a badge image and a
 * caption; FramedCardBinding also uses it for its nested card. No inflate() is defined, so the
 * view must be passed to bind(). The root CardView is stored twice, as rootView and as cardView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landanor.RitchieBros.views.FixedRatioRoundedImageView;

public final class ImageCardBinding implements ViewBinding {
   @NonNull
   public final CardView cardView;

   @NonNull
   public final ImageView badgeImage;

   @NonNull
   public final FixedRatioRoundedImageView image;

   @NonNull
   public final TextView captionText;

   @NonNull
   public final TextView titleText;

   @NonNull
   private final CardView rootView;

   /**
    * The parameter order differs from the field declaration order; the body assigns each argument
    * to the field of the same name.
    */
   private ImageCardBinding(
      @NonNull CardView rootView,
      @NonNull FixedRatioRoundedImageView image,
      @NonNull TextView titleText,
      @NonNull CardView cardView,
      @NonNull ImageView badgeImage,
      @NonNull TextView captionText
   ) {
      this.rootView = rootView;
      this.image = image;
      this.titleText = titleText;
      this.cardView = cardView;
      this.badgeImage = badgeImage;
      this.captionText = captionText;
   }

   // Looks up every child view; the id of the first missing one is reported in the exception.
   @NonNull
   public static ImageCardBinding bind(@NonNull View rootView) {
      // Lookups run image, title, badge, caption, and the first null stops the chain with id
      // naming that child.
      int id = 2131361978;
      FixedRatioRoundedImageView image = (FixedRatioRoundedImageView) ViewBindings.findChildViewById(rootView, 2131361978);
      if (image != null) {
         id = 2131362105;
         TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131362105);
         if (titleText != null) {
            // The root cast sits between the title and badge lookups. A non-CardView root with
            // image and title present therefore throws ClassCastException, while a missing image
            // or title is still reported first.
            CardView cardView = (CardView) rootView;
            id = 2131362577;
            ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131362577);
            if (badgeImage != null) {
               id = 2131363200;
               TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, 2131363200);
               if (captionText != null) {
                  return new ImageCardBinding(cardView, image, titleText, cardView, badgeImage, captionText);
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   @NonNull
   public CardView getRoot() {
      return this.rootView;
   }
}
