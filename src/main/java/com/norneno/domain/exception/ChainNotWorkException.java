/*
 * BaseResponse.checkError throws this when the server answers with code 2.
 */
package com.norneno.domain.exception;

public class ChainNotWorkException extends Exception {
}
