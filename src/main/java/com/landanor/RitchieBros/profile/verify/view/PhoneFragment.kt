/*
 * Collects a phone number as country code, area code and local number, then requests an SMS
 * verification code. Each field has a watcher that filters and truncates its text, then calls
 * refreshPhoneInput. That method clears the area and number fields when the country changes and
 * attaches either the grouping watcher for country "1" or the standard watcher to the number
 * field. It also enables Next only when the length minimums are met. Sending and the result
 * handling both rebuild the phone as "+" plus the three parsed parts, and handleSendPhoneError
 * decides the new sendInProgress value.
 */
package com.landanor.RitchieBros.profile.verify.view

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.account.RiskTracker
import textwatcher.SimpleTextWatcher as AfterTextChangedWatcher
import app.profile.verify.handleSendPhoneError
import app.profile.verify.parsePhone
import app.profile.verify.textOf
import app.verify.flow.StateResult
import app.verify.flow.VerificationStep
import butterknife.BindView
import butterknife.ButterKnife
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.profile.util.SingleUseTokenCache
import com.landanor.RitchieBros.profile.verify.ApiResult
import com.landanor.RitchieBros.profile.verify.model.SendMethod
import com.landanor.RitchieBros.util.isNullOrBlank
import com.landanor.database.Phone

class PhoneFragment : SourceStateFragment() {

    @BindView(R.id.area) lateinit var area: EditText
    @BindView(R.id.country) lateinit var country: EditText
    @BindView(R.id.number) lateinit var number: EditText
    @BindView(R.id.country_background) lateinit var countryBackground: View

    private lateinit var formattingTextWatcher: TextWatcher
    private lateinit var numberStandardTextWatcher: TextWatcher
    private var isFormatting = false

    private var sendInProgress = false

    /**
     * Cancelling logs the phone cancel event and turns off the single-use token cache.
     */
    override fun onForceClose(callingFragment: Fragment): Boolean {
        RiskTracker.trackPhone("cancel")
        SingleUseTokenCache.setEnabled(false)
        return false
    }

    override fun getScreenName(): String =
        "risk-assessment-phone-entry"

    /**
     * Next is re-evaluated from the current field contents instead of being enabled
     * unconditionally.
     */
    override fun enableInputs() {
        applyBarHelper.stopLoading()
        refreshPhoneInput()
    }

    override fun disableInputs() {
        applyBarHelper.startLoading()
    }

    override fun getBackEventName(): String =
        "risk.phone.cancel"

    override fun getLayoutId() = R.layout.fragment_verification_phone

    override val currentState: VerificationStep
        get() = VerificationStep.Phone

    override fun handleStateResult(stateResult: StateResult, apiResult: ApiResult) {
        // The value returned by handleSendPhoneError replaces sendInProgress. The lambda lets it
        // fall through to the base state handling.
        sendInProgress = handleSendPhoneError(stateResult, apiResult,
                "+" + buildPhone().countryCode + buildPhone().areaCode + buildPhone().number,
                sendInProgress) { state, result ->
            super.handleStateResult(state, result)
        }
    }

    override fun initViews(view: View) {
        ButterKnife.bind(this, view)


        // Only refreshPhoneInput attaches this watcher, and only while the country is "1".
        // onChanged re-checks the inputs after each edit.
        formattingTextWatcher = GroupingTextWatcher(
                editText = number,
                firstFormat = GroupingTextWatcher.FormatSpec(4, '-', 4),
                secondFormat = GroupingTextWatcher.FormatSpec(5, '-', 100),
                maxLength = 8,
                onChanged = { refreshPhoneInput() }
        )

        countryBackground.setOnClickListener { country.requestFocus() }

        // The text is set before the country watcher is added, so this default does not go through
        // filterAndLimit.
        country.setText(if(account.mainPhone.countryCode.isNullOrBlank()) "1" else account.mainPhone.countryCode)
        country.addFormattingWatcher({ 3 }, { it.isDigit() })
        // The limits are lambdas, so each edit reads the current country. For "1" the area allows
        // 3 characters and the number allows 8 (digits and '-'). Otherwise the area allows 6
        // digits and the number 12.
        area.addFormattingWatcher({ if(country.isNorthAmericanCountry()) 3 else 6 }, { it.isDigit() })
        numberStandardTextWatcher = number.addFormattingWatcher({ if(country.isNorthAmericanCountry()) 8 else 12 },
                                                    { it.isDigit() || (country.isNorthAmericanCountry() && it == '-')})


        // Returning false leaves the keyboard's default Done handling in place. Sending only
        // happens if Next is enabled.
        number.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (applyBarHelper.isNextEnabled()) {
                    sendVerificationCode()
                }
            }
            false
        }

        applyBarHelper = ApplyBarHelper(view, R.string.auth_send_code_button, "risk.phone.confirm") {
            sendVerificationCode()
        }
    }

    private fun EditText.isNorthAmericanCountry(): Boolean = textOf() == "1"
    private fun String.isNorthAmericanCode(): Boolean = this == "1"

    /**
     * Because this starts empty, the first refresh always counts as a country change and clears
     * the area and number fields.
     */
    private var lastCountryCode: String = ""
    private fun refreshPhoneInput() {
        // Clearing the area and number fields fires their watchers, which call back here. The flag
        // makes those nested calls return at once.
        if(isFormatting) return
        val currentCountry = country.textOf()
        if(lastCountryCode != currentCountry) {
            isFormatting = true
            area.setText("")
            number.setText("")
            lastCountryCode = currentCountry
            isFormatting = false
        }
        val areaCode = area.textOf()
        val localNumber = number.textOf()
        // Both watchers are removed before one is re-added, so the number field never holds both
        // or a duplicate.
        number.removeTextChangedListener(formattingTextWatcher)
        number.removeTextChangedListener(numberStandardTextWatcher)
        if(currentCountry.isNorthAmericanCode()) {
            number.addTextChangedListener(formattingTextWatcher)
            if(area.hasFocus() && area.length() == 3) {
                number.requestFocus()
            }
        } else {
            number.addTextChangedListener(numberStandardTextWatcher)
        }

        // For "1" the minimums are an area of 3 and a number of 8 characters, where the 8 may
        // include the dash, as in "555-1234". Other countries need 1 and 4. Any empty field
        // disables Next.
        if (currentCountry.isNotEmpty() && areaCode.isNotEmpty() && localNumber.isNotEmpty()) {
            if(currentCountry.isNorthAmericanCode()) {
                validateInputLengths(areaCode, localNumber, 3, 8)
            } else {
                validateInputLengths(areaCode, localNumber, 1, 4)
            }
        } else {
            applyBarHelper.disableNext()
        }
    }

    /**
     * The number is reduced to digits, so dashes never reach parsePhone. The comma-joined string
     * carries the account's contactPointId through.
     */
    private fun buildPhone(): Phone {
        val contactPointId = account.mainPhone.contactPointId
        val countryCode = country.textOf()
        val areaCode = area.textOf()
        val localNumber = number.textOf().filter { it.isDigit() }
        return "$contactPointId,$countryCode,$areaCode,$localNumber".parsePhone()
    }

    private fun EditText.addFormattingWatcher(
        maxLength: () -> Int,
        filter: (Char) -> Boolean
    ): TextWatcher =
        object : AfterTextChangedWatcher() {
            override fun afterTextChanged(editable: Editable) {
                editable.filterAndLimit(maxLength, filter)
            }
        }.also { addTextChangedListener(it) }

    /**
     * Example with the country limit of 3: "1a234" is filtered to "1234" and then cut to "123".
     * replace fires afterTextChanged again, but the second pass finds nothing to change, so the
     * loop stops. refreshPhoneInput runs even when the text is left unchanged.
     */
    private fun Editable.filterAndLimit(maxLength: () -> Int, filter: (Char) -> Boolean) {
        val original = toString()
        val newText = original
            .filter { filter(it) }
            .let { if (it.length > maxLength()) it.substring(0, maxLength()) else it }

        if (newText != original) {
            replace(0, length, newText)
        }
        refreshPhoneInput()
    }

    /**
     * code and number1 are the minimum lengths for the area and local number.
     */
    private fun validateInputLengths(areaCode: String, number: String, code: Int, number1: Int) {
        if (areaCode.length >= code && number.length >= number1) {
            applyBarHelper.enableNext()
        } else {
            applyBarHelper.disableNext()
        }
    }

    private fun sendVerificationCode() {
        // The request runs under the current step. The phone is sent as "+" followed by the
        // country, area and number parts that buildPhone parses.
        verifyPresenter.execute(currentState) {
            verifyRepository.sendCodeToPhone(
                phoneString = "+" + buildPhone().countryCode + buildPhone().areaCode + buildPhone().number,
                sendMethod = SendMethod.SMS
            )
        }
    }

    companion object
}
