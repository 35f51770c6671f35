package entertaldi;

import com.landanor.RitchieBros.views.taldialog.EnterTalFragment;

/**
 * Injects the enter-TAL dialog.
 */
public interface EnterTalSubcomponent {
  void inject(EnterTalFragment fragment);
}
