/*
 * Entry step that reports SUCCESS at once, so the engine moves straight to the node registered for
 * the start node and SUCCESS.
 */
package com.valbero.sdk.common.workflow.impl;

import android.content.Context;
import android.os.Bundle;

import com.valbero.sdk.common.workflow.NodeStatus;
import com.valbero.sdk.common.workflow.Workflow;

public class StartNode extends AbstractNode {
    public StartNode(Workflow workflow) {
        super(workflow);
    }

    @Override
    public void execute(Context context, Bundle globalBundle) {
        this.setStatus(NodeStatus.SUCCESS);
    }
}
