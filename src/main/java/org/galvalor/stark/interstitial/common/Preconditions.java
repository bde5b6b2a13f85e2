/*
 * Null checks that throw NullPointerException with a message. Both public methods call evaluate
 * with throwing enabled, and the message goes through String.format only when the reference is
 * null.
 */
package org.galvalor.stark.interstitial.common;

import java.util.IllegalFormatException;

public final class Preconditions {

    public static void checkNotNull(Object reference) {
        evaluate(reference, true, "Object can not be null.", "");
    }

    public static void checkNotNullWithMessage(Object reference, String error) {
        evaluate(reference, true, error, "");
    }

    private static boolean evaluate(Object reference, boolean throwError, String errorMessage,
            Object... errorMessageParams) {
        if (reference == null) {
            String message = formatMessage(errorMessage, errorMessageParams);
            if (throwError) {
                throw new NullPointerException(message);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * A null message becomes the text "null"; a message that String.format rejects, such as one
     * ending in a lone %, is returned unformatted instead of throwing.
     */
    private static String formatMessage(String errorMessage, Object... errorMessageParams) {
        String message = String.valueOf(errorMessage);
        try {
            return String.format(message, errorMessageParams);
        } catch (IllegalFormatException ignored) {
            return message;
        }
    }
}
