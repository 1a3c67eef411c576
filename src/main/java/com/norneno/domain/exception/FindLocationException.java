/*
 * BaseResponse.checkError throws this when the server answers with code 6.
 */
package com.norneno.domain.exception;

public class FindLocationException extends Exception {
}
