/*
 * Declares a class with no fields or methods, so it holds no state.
 */
package com.obnelix.soa.concurrent;

public class RemoteLock {
}
