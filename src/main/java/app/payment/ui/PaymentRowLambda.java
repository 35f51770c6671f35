/*
 * A two-argument function object that stores fifteen values at construction and, on each invoke,
 * passes them unchanged together with its two arguments to PaymentRowBinding.paymentRow, returning
 * that result. References, including the Function0 and both Function3 values, are kept as given,
 * so invoke always uses the objects supplied at construction.
 */
package app.payment.ui;

import O.l_2;

import com.stripe.android.paymentsheet.PaymentSheet$Appearance;

import kotlin.jvm.functions.Function2;

public final class PaymentRowLambda implements Function2 {
    public final boolean $enabled;
    public final boolean $selected;

    public final boolean $showLearner;
    public final kotlin.jvm.functions.Function3 $amount;

    public final String $description;
    public final String $subtext;
    public final String $imagePainter;
    public final kotlin.jvm.functions.Function0 $viewModel;
    public final String $mandate;
    public final androidx.compose.ui.d_2 $nextIcon;
    public final PaymentSheet$Appearance.Embedded.RowStyle $shape;
    public final kotlin.jvm.functions.Function3 $trailingContent;

    public final int $HorizontalPadding;
    public final int $VerticalPadding;

    public final int $default;


    /**
     * Field declaration order, constructor order and the argument order in invoke all match, so
     * adding a value means keeping all three in step with paymentRow's parameter list.
     */
    public PaymentRowLambda(boolean enabled, boolean selected, boolean showLearner, kotlin.jvm.functions.Function3 amount, String description, String subtext, String imagePainter, kotlin.jvm.functions.Function0 viewModel, String mandate, androidx.compose.ui.d_2 nextIcon, PaymentSheet$Appearance.Embedded.RowStyle shape, kotlin.jvm.functions.Function3 trailingContent, int horizontalPadding, int verticalPadding, int defaults) {
        this.$enabled = enabled;
        this.$selected = selected;
        this.$showLearner = showLearner;
        this.$amount = amount;
        this.$description = description;
        this.$subtext = subtext;
        this.$imagePainter = imagePainter;
        this.$viewModel = viewModel;
        this.$mandate = mandate;
        this.$nextIcon = nextIcon;
        this.$shape = shape;
        this.$trailingContent = trailingContent;
        this.$HorizontalPadding = horizontalPadding;
        this.$VerticalPadding = verticalPadding;
        this.$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The composer argument is cast to l_2 and flags to Integer; an argument of any other type
        // throws ClassCastException before paymentRow runs.
        return PaymentRowBinding.paymentRow(this.$enabled, this.$selected, this.$showLearner, this.$amount, this.$description, this.$subtext, this.$imagePainter, this.$viewModel, this.$mandate, this.$nextIcon, this.$shape, this.$trailingContent, this.$HorizontalPadding, this.$VerticalPadding, this.$default, (l_2) composer, (Integer) flags);
    }
}
