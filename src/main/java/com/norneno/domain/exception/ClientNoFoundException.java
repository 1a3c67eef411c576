/*
 * BaseResponse.checkError throws this when the server answers with code 7.
 */
package com.norneno.domain.exception;

public class ClientNoFoundException extends Exception {
}
