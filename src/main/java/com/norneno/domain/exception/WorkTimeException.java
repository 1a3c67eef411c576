/*
 * BaseResponse.checkError throws this when the server answers with code 11.
 */
package com.norneno.domain.exception;

public class WorkTimeException extends Exception {
}
