/*
 * Checks the step resolver directly, without any UI. A wrapped new Account and a server error of
 * type SERVER_WITH_ERROR_CODE with a chosen code go through `resolve` with the default error
 * handler. Code 2210 on the SMS-code step gives a failed result that stays on that step and
 * carries the code and the type's message id. Code 1003 on the phone step moves the flow to
 * Dismiss.
 */
package app.verify.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.landanor.RitchieBros.profile.verify.model.ErrorResult;
import com.landanor.RitchieBros.profile.verify.model.ErrorType;
import com.landanor.database.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import auction.bidder.AccountWrapper;

/** Rules of the verification steps: a server error on the SMS-code screen keeps that screen with the server's code; a sign-out code closes the flow. */
@RunWith(RobolectricTestRunner.class)
public class VerificationRulesTest {

    private static ErrorResult serverError(int code) {
        // The second argument is null, and the code is set afterwards, so the result carries only
        // the type and the given number.
        ErrorResult error = new ErrorResult(ErrorType.SERVER_WITH_ERROR_CODE, null);
        error.setCode(code);
        return error;
    }

    @Test
    public void serverErrorKeepsTheCodeScreenAndLeavingCodesCloseTheFlow() {
        AccountWrapper account = new AccountWrapper(new Account());

        // Code 2210 is expected to come back unchanged in `getErrorCode`, with the message id
        // taken from the error type.
        StateResult codeError = VerifyStateResolver.INSTANCE.resolve(account, VerificationStep.PhoneValidating, serverError(2210),
            VerifyStateResolver.INSTANCE.getDefaultErrorHandler());
        assertFalse(codeError.isSuccess());
        assertEquals(VerificationStep.PhoneValidating, codeError.getNextState());
        assertEquals(2210, codeError.getErrorCode());
        assertEquals(ErrorType.SERVER_WITH_ERROR_CODE.getStringId(), codeError.getMessageId());

        // Code 1003 is given at the Phone step, not the code step, and only the next state is
        // checked.
        StateResult signedOut = VerifyStateResolver.INSTANCE.resolve(account, VerificationStep.Phone, serverError(1003),
            VerifyStateResolver.INSTANCE.getDefaultErrorHandler());
        assertEquals(VerificationStep.Dismiss, signedOut.getNextState());
    }
}
