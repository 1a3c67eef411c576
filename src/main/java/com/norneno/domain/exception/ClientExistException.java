/*
 * BaseResponse.checkError throws this when the server answers with code 10.
 */
package com.norneno.domain.exception;

public class ClientExistException extends Exception {
}
