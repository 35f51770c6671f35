/*
 * A two-argument function object that holds fifteen values fixed at construction and, when
 * invoked, forwards all of them plus its two arguments to DetailsBinding.embeddedRow, returning
 * that call's result. The fields are public final, so one instance always passes the same stored
 * references; only the invoke arguments vary between calls.
 */
package app.payment.ui;

import O.l_2;

import com.stripe.android.paymentsheet.PaymentSheet$Appearance;

import kotlin.jvm.functions.Function2;

import payments.PaymentMethod;

public final class EmbeddedRowLambda implements Function2 {
    public final boolean $interactionSource;
    public final boolean $clickable;

    public final int $index;

    public final String $label;
    public final PaymentMethod $paymentMethod;
    public final String $iconUrl;
    public final String $caption;

    public final String $appName;
    public final boolean $selected;
    public final kotlin.jvm.functions.Function0 $icon;
    public final androidx.compose.ui.d_2 $drawable;

    public final PaymentSheet$Appearance.Embedded.RowStyle $previous;
    public final int $name;
    public final int $changed;

    public final int $default;


    /**
     * Parameters arrive in a different order from the field declarations (clickable before
     * interactionSource, appName before caption); each is assigned by name, and invoke passes them
     * in this constructor order.
     */
    public EmbeddedRowLambda(boolean clickable, boolean interactionSource, int index, String label, PaymentMethod paymentMethod, String iconUrl, String appName, String caption, boolean selected, kotlin.jvm.functions.Function0 icon, androidx.compose.ui.d_2 drawable, PaymentSheet$Appearance.Embedded.RowStyle previous, int name, int changed, int defaults) {
        this.$clickable = clickable;
        this.$interactionSource = interactionSource;
        this.$index = index;
        this.$label = label;
        this.$paymentMethod = paymentMethod;
        this.$iconUrl = iconUrl;
        this.$appName = appName;
        this.$caption = caption;
        this.$selected = selected;
        this.$icon = icon;
        this.$drawable = drawable;
        this.$previous = previous;
        this.$name = name;
        this.$changed = changed;
        this.$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The raw Function2 gives Object arguments: composer is cast to l_2 and flags to Integer,
        // so any other type throws ClassCastException.
        return DetailsBinding.embeddedRow(this.$clickable, this.$interactionSource, this.$index, this.$label, this.$paymentMethod, this.$iconUrl, this.$appName, this.$caption, this.$selected, this.$icon, this.$drawable, this.$previous, this.$name, this.$changed, this.$default, (l_2) composer, (Integer) flags);
    }
}
