/*
 * Captures twelve values that a composable text call needs and stores them in final fields. When
 * invoked with a composer and a change value, it passes all twelve on, in constructor order,
 * together with those two arguments, to TextContent.annotatedText. The object can therefore be
 * passed around as a Comparison2 and invoked later without its caller knowing the parameters. The
 * fields are public and final, so the captured values are fixed when the object is built.
 */
package ui.compose.lambdas;

import text.StyleSpec;
import text.StyledText;

import composition.ComposerHandle;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import callbacks.Comparison2;

public final class ComposeRenderLambda implements Comparison2 {
    public final StyledText layout;
    public final long size;
    public final StyleSpec style;
    public final androidx.compose.ui.d_2 modifier;
    public final Map params;
    public final boolean enabled;
    public final int minCount;
    public final int maxCount;
    /**
     * callback and formatter are raw Function1 instances. Their argument and result types are
     * unchecked here and are left to annotatedText.
     */
    public final Function1 callback;
    public final Function1 formatter;
    public final int flags;
    public final int extraFlags;

    public ComposeRenderLambda(StyledText layout, long size, StyleSpec style, androidx.compose.ui.d_2 modifier, Map params, boolean enabled, int minCount, int maxCount, Function1 callback, Function1 formatter, int flags, int extraFlags) {
        this.layout = layout;
        this.size = size;
        this.style = style;
        this.modifier = modifier;
        this.params = params;
        this.enabled = enabled;
        this.minCount = minCount;
        this.maxCount = maxCount;
        this.callback = callback;
        this.formatter = formatter;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // composer must be a ComposerHandle and changed an Integer. Any other runtime type makes
        // these casts throw ClassCastException before annotatedText runs. The call's result is
        // returned unchanged as Object.
        return TextContent.annotatedText(this.layout, this.size, this.style, this.modifier, this.params, this.enabled, this.minCount, this.maxCount, this.callback, this.formatter, this.flags, this.extraFlags, (ComposerHandle)composer, (Integer)changed);
    }
}
