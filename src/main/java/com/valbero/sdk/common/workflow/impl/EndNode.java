/*
 * Final step: its SUCCESS report reaches DefaultWorkflowEngine, which sees an EndNode and calls
 * end() on the workflow instead of looking up a next node.
 */
package com.valbero.sdk.common.workflow.impl;

import android.content.Context;
import android.os.Bundle;

import com.valbero.sdk.common.workflow.NodeStatus;
import com.valbero.sdk.common.workflow.Workflow;

public class EndNode extends AbstractNode {
    public EndNode(Workflow workflow) {
        super(workflow);
    }

    @Override
    public void execute(Context context, Bundle globalBundle) {
        this.setStatus(NodeStatus.SUCCESS);
    }
}
