/*
 * BaseResponse.checkError throws this when the server answers with code 4.
 */
package com.norneno.domain.exception;

public class DeprecatedApiException extends Exception {
}
