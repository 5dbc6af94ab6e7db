/*
 * Rejects a null or empty string by throwing IllegalArgumentException with the given message;
 * whitespace-only text passes.
 */
package app.filter.ui;

public final class Validators {
    public static void require(String value, String message) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException(message);
    }
}
