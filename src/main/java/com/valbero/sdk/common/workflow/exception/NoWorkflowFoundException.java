/*
 * Unchecked error raised when a node reports a status without a workflow.
 */
package com.valbero.sdk.common.workflow.exception;

public class NoWorkflowFoundException extends RuntimeException {
    public NoWorkflowFoundException() {
        super("No workflow found!");
    }
}
