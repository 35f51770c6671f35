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

/** Rules of the verification steps: a wrong SMS code keeps the code screen with the server's code; a sign-out code closes the flow. */
@RunWith(RobolectricTestRunner.class)
public class VerificationRulesTest {

    private static ErrorResult serverError(int code) {
        ErrorResult error = new ErrorResult(ErrorType.SERVER_WITH_ERROR_CODE, null);
        error.setCode(code);
        return error;
    }

    @Test
    public void wrongSmsCodeStaysOnTheCodeScreenAndLeavingCodesCloseTheFlow() {
        AccountWrapper account = new AccountWrapper(new Account());

        StateResult wrongCode = VerifyStateResolver.INSTANCE.resolve(account, VerificationStep.PhoneValidating, serverError(2210),
            VerifyStateResolver.INSTANCE.getDefaultErrorHandler());
        assertFalse(wrongCode.isSuccess());
        assertEquals(VerificationStep.PhoneValidating, wrongCode.getNextState());
        assertEquals(2210, wrongCode.getErrorCode());
        assertEquals(ErrorType.SERVER_WITH_ERROR_CODE.getStringId(), wrongCode.getMessageId());

        StateResult signedOut = VerifyStateResolver.INSTANCE.resolve(account, VerificationStep.Phone, serverError(1003),
            VerifyStateResolver.INSTANCE.getDefaultErrorHandler());
        assertEquals(VerificationStep.Dismiss, signedOut.getNextState());
    }
}
