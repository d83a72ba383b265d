/*
 * Contract for one step of a workflow. An engine calls execute, the step reports its outcome
 * through setStatus to its StatusListener, and each step's end intent becomes the next step's
 * start intent.
 */
package com.valbero.sdk.common.workflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valbero.sdk.common.workflow.exception.StatusChangeException;

public interface Node {
    String UNIQUE_ID_KEY = "node-unique-id";
    String WORKFLOW_NAME_KEY = "workflow-unique-id";

    void execute(Context context, Bundle globalBundle);

    Intent getEndIntent();

    int getStatus();

    void setStartIntent(Intent startIntent);

    /**
     * Returns the node itself so the call can be chained.
     */
    Node setEndIntent(Intent endIntent);

    void setStatus(int status) throws StatusChangeException;

    void setStatus(int status, Bundle bundle) throws StatusChangeException;

    Intent getStartIntent();

    void setStatusListener(StatusListener statusListener);

    String getUniqueId();

    Workflow getWorkflow();
}
