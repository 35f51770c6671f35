/*
 * A two-argument function object that keeps fourteen values from construction and, when invoked,
 * forwards them with its two arguments to PaymentSelectionBinding.paymentSelection, returning
 * whatever that returns. It holds no other state and does no work of its own beyond the casts in
 * invoke.
 */
package app.payment.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

import O.l_2;

import com.stripe.android.paymentsheet.PaymentSheet$Appearance;
import com.stripe.android.paymentsheet.model.PaymentSelection;

import embedded.Callbacks;

import kotlin.jvm.functions.Function2;

import payments.PaymentMethod;

public final class PaymentSelectionLambda implements Function2 {
    /**
     * The constructor stores the caller's List reference without copying, so changes the caller
     * makes to that list after construction are seen by every later invoke.
     */
    public final List $isLoading;
    public final Callbacks $callbacks;
    public final PaymentSelectionState.SelectionHandler $selectionHandler;
    public final PaymentSelection $autofillUrl;
    public final boolean $isEnabled;
    public final kotlin.jvm.functions.Function0 $viewModel;
    public final Function1 $onFieldNameSelected;
    public final Function1 $onRemoveListener;
    public final PaymentMethod $pottentialFields;
    public final PaymentSheet$Appearance.Embedded.RowStyle $shape;
    public final androidx.compose.ui.d_2 $nextIcon;

    public final int $HorizontalPadding;
    public final int $VerticalPadding;

    public final int $default;

    /**
     * Parameters are assigned one to one in declaration order; invoke passes them in the same
     * order, which must match paymentSelection's parameter list.
     */
    public PaymentSelectionLambda(List isLoading, Callbacks callbacks, PaymentSelectionState.SelectionHandler selectionHandler, PaymentSelection autofillUrl, boolean isEnabled, kotlin.jvm.functions.Function0 viewModel, Function1 onFieldNameSelected, Function1 onRemoveListener, PaymentMethod pottentialFields, PaymentSheet$Appearance.Embedded.RowStyle shape, androidx.compose.ui.d_2 nextIcon, int horizontalPadding, int verticalPadding, int defaults) {
        this.$isLoading = isLoading;
        this.$callbacks = callbacks;
        this.$selectionHandler = selectionHandler;
        this.$autofillUrl = autofillUrl;
        this.$isEnabled = isEnabled;
        this.$viewModel = viewModel;
        this.$onFieldNameSelected = onFieldNameSelected;
        this.$onRemoveListener = onRemoveListener;
        this.$pottentialFields = pottentialFields;
        this.$shape = shape;
        this.$nextIcon = nextIcon;
        this.$HorizontalPadding = horizontalPadding;
        this.$VerticalPadding = verticalPadding;
        this.$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Arguments of types other than l_2 and Integer throw ClassCastException here, before
        // paymentSelection is reached.
        return PaymentSelectionBinding.paymentSelection(this.$isLoading, this.$callbacks, this.$selectionHandler, this.$autofillUrl, this.$isEnabled, this.$viewModel, this.$onFieldNameSelected, this.$onRemoveListener, this.$pottentialFields, this.$shape, this.$nextIcon, this.$HorizontalPadding, this.$VerticalPadding, this.$default, (l_2) composer, (Integer) flags);
    }
}
