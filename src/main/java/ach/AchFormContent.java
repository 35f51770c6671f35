/*
 * Captures a fixed set of form arguments, controllers and an int mask at construction. When it is
 * invoked as a two-argument function, it passes all of them plus the call's two arguments to d_2.i
 * and returns that result. Each instance replays the same captured values on every invocation, and
 * only the two call arguments vary.
 */
package ach;

import achform.FormArguments;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.d_2;
import com.stripe.android.uicore.elements.IdentifierSpec;
import com.stripe.android.uicore.elements.i_2;
import com.stripe.android.uicore.elements.u_2;

import formfields.FieldController;
import formfields.FormSection;

import functions.BinaryFunction;

import runtime.RenderContext;

/** Forwards the captured arguments to {@code d_2.i}. */
public final class AchFormContent implements BinaryFunction {
    public final boolean firstFlag;
    public final FormArguments formArguments;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final u_2 firstTextController;
    public final u_2 secondTextController;
    public final i_2 elementController;
    public final FieldController fieldController;
    public final IdentifierSpec identifierSpec;
    public final FormSection formSection;
    public final int changedMask;

    /**
     * Stores every argument as given with no null checks, so a null controller reaches d_2.i
     * unchanged.
     */
    public AchFormContent(boolean firstFlag, FormArguments formArguments,
                          boolean secondFlag, boolean thirdFlag, u_2 firstTextController,
                          u_2 secondTextController, i_2 elementController, FieldController fieldController,
                          IdentifierSpec identifierSpec, FormSection formSection, int changedMask) {
        this.firstFlag = firstFlag;
        this.formArguments = formArguments;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.firstTextController = firstTextController;
        this.secondTextController = secondTextController;
        this.elementController = elementController;
        this.fieldController = fieldController;
        this.identifierSpec = identifierSpec;
        this.formSection = formSection;
        this.changedMask = changedMask;
    }

    /**
     * The first argument must be a RenderContext and the second an Integer, or the casts throw
     * ClassCastException before d_2.i runs. The captured values go first in constructor order,
     * followed by the two call arguments.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return d_2.i(firstFlag,
                formArguments,
                secondFlag,
                thirdFlag,
                firstTextController,
                secondTextController,
                elementController,
                fieldController,
                identifierSpec,
                formSection,
                changedMask,
                (RenderContext) obj,
                ((Integer) obj2));
    }
}
