/*
 * A Runnable-like callback whose run may throw checked exceptions.
 */
package com.dortevia.plugins.shipexpress.model;

@FunctionalInterface
public interface CheckedRunnable {
    void run() throws Exception;
}
