/*
 * A StateListDrawable that tints its current child with a SRC_IN color filter: selectedColor while
 * state_selected is present, normalColor otherwise. With one source both states show the same
 * image and only the tint differs; with two, image and tint change together.
 */
package app.ui.drawable;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class TintedStateDrawable  extends StateListDrawable{

	
	private int normalColor;
	private int selectedColor;
	
	

	public TintedStateDrawable( Drawable src , int normalColor, int selectedColor) {

		// mutate() keeps the color filter set later from reaching other drawables that share this
		// source's state.
		Drawable mutateSrc = src.mutate();
		// The selected entry must be added before the empty one, because an empty state spec
		// matches every state and the first match wins.
		addState(new int[] { android.R.attr.state_selected }, mutateSrc);
		addState(new int[] {}, mutateSrc);
		this.normalColor = normalColor;
		this.selectedColor = selectedColor;
		
	}

	@Override
	public boolean isStateful() {
		return true;
	}

	@Override
	protected boolean onStateChange(int[] states) {
		
		boolean stateful = false;
		// For states {state_pressed, state_selected} the loop finds state_selected and
		// selectedColor is used; for {state_pressed} alone normalColor is used.
		for (int state : states) {
			
			if (state == android.R.attr.state_selected){
				
				stateful = true;
			}
		}
		
		if (stateful) {
		  super.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
		}else{
			super.setColorFilter(normalColor, PorterDuff.Mode.SRC_IN);
		}
		
		
		return super.onStateChange(states);
	}

	public TintedStateDrawable(Drawable normal_src ,Drawable selected_src , int normalColor, int selectedColor) {
		
		Drawable normal_Mutate = normal_src.mutate();
		Drawable selected_Mutate = selected_src.mutate();
		addState(new int[] { android.R.attr.state_selected }, selected_Mutate);
		addState(new int[] {}, normal_Mutate);
		this.normalColor = normalColor;
		this.selectedColor = selectedColor;
	}

}
