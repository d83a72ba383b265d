/*
 * Unchecked error raised when no start node or next node exists.
 */
package com.valbero.sdk.common.workflow.exception;

public class NodeNoFoundException extends RuntimeException {
    public NodeNoFoundException() {
        super("Node no found!!!!");
    }
}
