/*
 * BaseResponse.checkError throws this when the server answers with code 5.
 */
package com.norneno.domain.exception;

public class FindItemException extends Exception {
}
