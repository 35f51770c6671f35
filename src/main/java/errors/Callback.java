package errors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An action run on a list load's outcome (retry click, load error). It is also a Kotlin
 * () -> Unit, so it can go straight to the status view's action.
 */
public interface Callback extends Function0<Unit> {
    void run();

    @Override
    default Unit invoke() {
        run();
        return Unit.INSTANCE;
    }
}
