/*
 * Captures a screen state, form arguments, three flags, controllers, a section, a screen config, a
 * modifier, an action and three int values at construction. Invoking it as a two-argument function
 * hands all of them, then the two call arguments, to d_2.k and returns that result. Nothing is
 * computed here: each invocation replays the same captured values, and only the call arguments
 * vary.
 */
package ach;

import achform.FormArguments;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.BankFormScreenState;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.d_2;
import com.stripe.android.uicore.elements.IdentifierSpec;
import com.stripe.android.uicore.elements.i_2;
import com.stripe.android.uicore.elements.u_2;

import formfields.FieldController;
import formfields.FormSection;

import functions.Action;
import functions.BinaryFunction;

import runtime.RenderContext;

import screen.ScreenConfig;

/** Forwards the captured arguments to {@code d_2.k}. */
public final class BankFormContent implements BinaryFunction {
    public final BankFormScreenState screenState;
    public final FormArguments formArguments;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final u_2 firstTextController;
    public final u_2 secondTextController;
    public final i_2 elementController;
    public final FieldController fieldController;
    public final IdentifierSpec identifierSpec;
    public final FormSection formSection;
    public final ScreenConfig screenConfig;
    public final androidx.compose.ui.d_2 modifier;
    public final Action action;
    /**
     * These three ints are passed through unchanged after the action and before the call
     * arguments. Nothing in this class reads or combines them.
     */
    public final int changedMask;
    public final int secondChangedMask;
    public final int defaultMask;

    /**
     * Stores each argument as given without null checks or copies of its own, so whatever is
     * passed reaches d_2.k as is.
     */
    public BankFormContent(BankFormScreenState screenState,
                           FormArguments formArguments, boolean firstFlag, boolean secondFlag,
                           boolean thirdFlag, u_2 firstTextController, u_2 secondTextController,
                           i_2 elementController, FieldController fieldController, IdentifierSpec identifierSpec,
                           FormSection formSection, ScreenConfig screenConfig,
                           androidx.compose.ui.d_2 modifier, Action action, int changedMask,
                           int secondChangedMask, int defaultMask) {
        this.screenState = screenState;
        this.formArguments = formArguments;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.firstTextController = firstTextController;
        this.secondTextController = secondTextController;
        this.elementController = elementController;
        this.fieldController = fieldController;
        this.identifierSpec = identifierSpec;
        this.formSection = formSection;
        this.screenConfig = screenConfig;
        this.modifier = modifier;
        this.action = action;
        this.changedMask = changedMask;
        this.secondChangedMask = secondChangedMask;
        this.defaultMask = defaultMask;
    }

    /**
     * The casts require a RenderContext first and an Integer second; any other types throw
     * ClassCastException before d_2.k is called.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return d_2.k(screenState,
                formArguments,
                firstFlag,
                secondFlag,
                thirdFlag,
                firstTextController,
                secondTextController,
                elementController,
                fieldController,
                identifierSpec,
                formSection,
                screenConfig,
                modifier,
                action,
                changedMask,
                secondChangedMask,
                defaultMask,
                (RenderContext) obj,
                ((Integer) obj2));
    }
}
