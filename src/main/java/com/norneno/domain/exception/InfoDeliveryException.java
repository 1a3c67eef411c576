/*
 * BaseResponse.checkError throws this when the server answers with code 8.
 */
package com.norneno.domain.exception;

public class InfoDeliveryException extends Exception {
}
