/*
 * Runs workflows and finds a node by workflow and node id.
 */
package com.valbero.sdk.common.workflow;

public interface WorkflowEngine {
    void execute(Workflow workflow);

    Node getNode(String workflowId, String nodeId);
}
