/*
 * Branching step whose subclasses implement condition. execute reports TRUE or FALSE, so the
 * workflow needs a transition for each outcome, or DefaultWorkflowEngine throws
 * NodeNoFoundException when a branch without one is taken.
 */
package com.valbero.sdk.common.workflow.impl;

import android.content.Context;
import android.os.Bundle;

import com.valbero.sdk.common.workflow.NodeStatus;
import com.valbero.sdk.common.workflow.Workflow;

public abstract class IfConditionNode extends AbstractNode {
    public IfConditionNode(Workflow workflow) {
        super(workflow);
    }

    @Override
    public void execute(Context context, Bundle globalBundle) {
        if (condition(context, globalBundle)) {
            this.setStatus(NodeStatus.TRUE);
        } else {
            this.setStatus(NodeStatus.FALSE);
        }
    }

    protected abstract boolean condition(Context context, Bundle globalBundle);
}
