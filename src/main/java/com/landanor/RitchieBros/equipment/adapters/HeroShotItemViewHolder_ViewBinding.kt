/*
 * Looks up the holder's four views by id and assigns them to its fields when constructed. unbind
 * only drops the holder reference, so a second unbind call fails the null check.
 */
package com.landanor.RitchieBros.equipment.adapters

import butterknife.internal.Utils
import android.view.View
import android.widget.Button
import android.widget.TextView
import butterknife.Unbinder
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.views.FixedRatioRoundedImageView

class `HeroShotAdapter$HeroShotItemViewHolder_ViewBinding`(target: HeroShotAdapter.HeroShotItemViewHolder, view: View) : Unbinder {
  private var target: HeroShotAdapter.HeroShotItemViewHolder? = target

  init {
    // Each lookup fails if the id is missing or the view is not of the expected type.
    target.image = Utils.findRequiredViewAsType(view, R.id.hero_shot_image, "field 'image'", FixedRatioRoundedImageView::class.java)
    target.title = Utils.findRequiredViewAsType(view, R.id.hero_shot_title, "field 'title'", TextView::class.java)
    target.date = Utils.findRequiredViewAsType(view, R.id.hero_shot_date, "field 'date'", TextView::class.java)
    target.cta = Utils.findRequiredViewAsType(view, R.id.hero_shot_cta, "field 'cta'", Button::class.java)
  }

  override fun unbind() {
    // checkNotNull throws IllegalStateException with this message when the target is already null.
    checkNotNull(target) { "Bindings already cleared." }
    this.target = null
  }
}
