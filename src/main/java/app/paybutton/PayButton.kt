/*
 * Embeds the Google Pay button view in Compose through AndroidView. The factory configures the
 * view once through ButtonOptions, and the update block applies the enabled state and click
 * handling on each recomposition that reaches it.
 */
package app.paybutton

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.button.PayButton

@Composable
fun PayButton(
    onClick: () -> Unit,
    allowedPaymentMethods: String,
    modifier: Modifier = Modifier,
    buttonTheme: ButtonTheme = ButtonTheme.Dark,
    buttonType: ButtonType = ButtonType.Buy,
    cornerRadius: Dp = 100.dp,
    enabled: Boolean = true,
) {
    // Converts dp to whole pixels with the current density. For example, 100.dp at density 2.75
    // gives 275.
    val cornerRadiusPx = with(LocalDensity.current) { cornerRadius.toPx() }.toInt()

    // The factory lambda is rebuilt only when the theme, type, pixel radius or allowed payment
    // methods change, and initialize runs once for each view it creates.
    AndroidView(
        factory = remember(buttonTheme, buttonType, cornerRadiusPx, allowedPaymentMethods) {
            { context: Context ->
                PayButton(context).apply {
                    initialize(
                        ButtonOptions.newBuilder()
                            .setButtonTheme(buttonTheme.value)
                            .setButtonType(buttonType.value)
                            .setCornerRadius(cornerRadiusPx)
                            .setAllowedPaymentMethods(allowedPaymentMethods)
                            .build(),
                    )
                }
            }
        },
        update = remember(enabled, onClick) {
            { button: PayButton ->
                button.alpha = if (enabled) 1f else 0.5f
                // When disabled, the button is drawn at half opacity and its listener is removed,
                // so clicks do nothing.
                button.isEnabled = enabled
                if (enabled) {
                    button.setOnClickListener(
                        PayButtonClickListener(onClick = onClick),
                    )
                } else button.setOnClickListener(null)
            }
        },
        modifier = modifier,
    )
}
