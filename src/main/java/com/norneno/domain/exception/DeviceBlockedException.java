/*
 * BaseResponse.checkError throws this when the server answers with code 1.
 */
package com.norneno.domain.exception;

public class DeviceBlockedException extends Exception {
}
