/*
 * BaseResponse.checkError throws this when the server answers with code 12.
 */
package com.norneno.domain.exception;

public class ConnectionException extends Exception {
}
