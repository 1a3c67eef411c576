/*
 * Empty common superclass of the manager classes. It adds no state and no behavior.
 */
package com.norneno.domain.managers;

public abstract class BaseManager {
}
