/*
 * BaseResponse.checkError throws this when the server answers with code 9.
 */
package com.norneno.domain.exception;

public class CartNotArrayException extends Exception {
}
