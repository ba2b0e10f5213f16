/*
 * Unchecked exception for billing failures, carrying the store's message.
 */
package com.dradario.inapplibrary;

public class IaException extends RuntimeException {
    public IaException() {
    }

    public IaException(String message) {
        super(message);
    }
}
