/*
 * Single-method contract for handling an error Throwable.
 */
package com.norneno.domain.errorprocessor;

public interface IErrorProcessor {
    void processError(Throwable throwable);
}
