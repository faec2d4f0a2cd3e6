// Stand-in for kotlin.jvm.internal.Intrinsics as the shrunk code calls it under this name: the
// checks of KotlinChecks, with checkNotNullValue for an expression's value.
package app.checks;

import intrinsics.KotlinChecks;

public final class NullChecks extends KotlinChecks {
    private NullChecks() {
    }

    public static void checkNotNullValue(String expression, Object value) {
        checkExpressionValueIsNotNull(expression, value);
    }
}
