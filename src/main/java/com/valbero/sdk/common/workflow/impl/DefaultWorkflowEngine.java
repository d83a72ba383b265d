/*
 * Drives workflows by being the status listener of every node it starts. execute registers a
 * workflow by name and runs its start node. Each reported status returns to statusChange, which
 * merges the reported bundle, finds the next node for that status, hands over the end intent and
 * runs it. An EndNode's report ends the workflow instead.
 */
package com.valbero.sdk.common.workflow.impl;

import android.content.Context;
import android.os.Bundle;

import com.valbero.sdk.common.workflow.Node;
import com.valbero.sdk.common.workflow.StatusListener;
import com.valbero.sdk.common.workflow.Workflow;
import com.valbero.sdk.common.workflow.WorkflowEngine;
import com.valbero.sdk.common.workflow.exception.NoWorkflowFoundException;
import com.valbero.sdk.common.workflow.exception.NodeNoFoundException;

import java.util.HashMap;
import java.util.Map;

public class DefaultWorkflowEngine implements WorkflowEngine, StatusListener {
    private Context context;
    private Map<String, Workflow> workflowMap = new HashMap<>();

    public DefaultWorkflowEngine(Context context) {
        this.context = context;
    }


    @Override
    public void statusChange(Node node, int status, Bundle bundle) {
        Workflow workflow = node.getWorkflow();
        if (workflow == null) {
            throw new NoWorkflowFoundException();
        }

        workflow.addGlobalBundle(bundle);

        // The check is by type, so any EndNode instance ends the workflow it belongs to.
        if (node instanceof EndNode) {
            workflow.end();
        } else {
            Node nextNode = workflow.nextNode(node, status);
            if (nextNode == null) {
                throw new NodeNoFoundException();
            }
            nextNode.setStartIntent(node.getEndIntent());
            nextNode.setStatusListener(this);
            // Nodes that report inside execute, such as StartNode, continue the chain on this same
            // call stack. A UINode returns after launching its activity, so the chain waits until
            // that node's status is set.
            nextNode.execute(context, workflow.getGlobalBundle());
        }
    }

    @Override
    public void execute(Workflow workflow) {
        // A workflow with the same name replaces the earlier entry.
        workflowMap.put(workflow.getName(), workflow);

        Node startNode = workflow.getStartNode();
        if (startNode == null) {
            throw new NodeNoFoundException();
        }

        startNode.setStatusListener(this);
        startNode.execute(context, workflow.getGlobalBundle());
    }

    @Override
    public Node getNode(String workflowName, String uniqueId) {
        Workflow workflow = workflowMap.get(workflowName);
        Node node = null;
        if (workflow != null) {
            node = workflow.getNode(uniqueId);
        }
        return node;
    }
}
