/*
 * Step that opens an activity of the given class instead of reporting a status itself.
 */
package com.valbero.sdk.common.workflow.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valbero.sdk.common.workflow.Workflow;

public class UINode extends AbstractNode {
    protected Class<?> clazz;

    public UINode(Class<?> clazz, Workflow workflow) {
        super(workflow);
        this.clazz = clazz;
    }

    @Override
    public void execute(Context context, Bundle globalBundle) {
        context.startActivity(genIntent(context, globalBundle));
    }

    public Class<?> getClazz() {
        return clazz;
    }

    protected Intent genIntent(Context context, Bundle globalBundle) {
        Intent intent = new Intent(context, clazz);
        // Global entries go in first, so the two keys below override any same-named entries; their
        // values match the two arguments of WorkflowEngine.getNode.
        intent.putExtras(globalBundle);
        intent.putExtra(UNIQUE_ID_KEY, getUniqueId());
        intent.putExtra(WORKFLOW_NAME_KEY, getWorkflow().getName());
        // Android requires this flag when startActivity is called from a context that is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
