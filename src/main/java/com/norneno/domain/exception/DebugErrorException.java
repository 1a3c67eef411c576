/*
 * Thrown for server code 3, and it keeps the server's message text.
 */
package com.norneno.domain.exception;

public class DebugErrorException extends Exception {

    public DebugErrorException(String message) {
        super(message);
    }
}
