/*
 * Unchecked error raised when a node's status is set with no listener.
 */
package com.valbero.sdk.common.workflow.exception;

public class StatusChangeException extends RuntimeException {
    public StatusChangeException() {
        super("no status change listener !!!");
    }
}
