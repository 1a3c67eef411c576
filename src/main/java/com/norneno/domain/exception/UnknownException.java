/*
 * Signals a failure of no known kind, shown as an unknown error before the activity closes.
 */
package com.norneno.domain.exception;

public class UnknownException extends  Exception {
}
