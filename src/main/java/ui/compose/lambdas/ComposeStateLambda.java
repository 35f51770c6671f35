/*
 * Captures eleven values that a stateful composable text call needs. When invoked with a composer
 * and a change value, it forwards the eleven fields in constructor order, together with those two
 * arguments, to TextContent.textWithState. This lets the call be stored as a Comparison2 and run
 * later. All the captured values are public and final, so a single instance always renders with
 * the same inputs.
 */
package ui.compose.lambdas;

import text.StyleSpec;
import text.TextState;

import composition.ComposerHandle;

import java.util.Map;

import callbacks.ClickAction;
import callbacks.Comparison2;

public final class ComposeStateLambda implements Comparison2 {
    public final String id;
    public final androidx.compose.ui.d_2 modifier;
    public final Map params;
    public final long duration;
    public final StyleSpec style;
    public final boolean enabled;
    public final TextState state;
    public final int count;
    /**
     * A raw ClickAction, so the type of value it handles is not checked here.
     */
    public final ClickAction action;
    public final int index;
    public final int mask;

    public ComposeStateLambda(String id, androidx.compose.ui.d_2 modifier, Map params, long duration, StyleSpec style, boolean enabled, TextState state, int count, ClickAction action, int index, int mask) {
        this.id = id;
        this.modifier = modifier;
        this.params = params;
        this.duration = duration;
        this.style = style;
        this.enabled = enabled;
        this.state = state;
        this.count = count;
        this.action = action;
        this.index = index;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // As with the other lambda, composer is cast to ComposerHandle and changed to Integer. A
        // mismatched runtime type throws ClassCastException before textWithState is called.
        return TextContent.textWithState(this.id, this.modifier, this.params, this.duration, this.style, this.enabled, this.state, this.count, this.action, this.index, this.mask, (ComposerHandle)composer, (Integer)changed);
    }
}
