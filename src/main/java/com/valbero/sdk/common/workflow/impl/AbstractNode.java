/*
 * Shared base for nodes, holding the owning workflow, a listener, a random unique id, the current
 * status and the start and end intents. Subclasses supply execute. Each setStatus call stores the
 * status and then hands it to the listener, which in DefaultWorkflowEngine moves the workflow on.
 */
package com.valbero.sdk.common.workflow.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valbero.sdk.common.workflow.Node;
import com.valbero.sdk.common.workflow.NodeStatus;
import com.valbero.sdk.common.workflow.StatusListener;
import com.valbero.sdk.common.workflow.Workflow;
import com.valbero.sdk.common.workflow.exception.StatusChangeException;
import com.valbero.sdk.core.StringUtils;

import java.util.UUID;

public abstract class AbstractNode implements Node {
    protected Workflow workflow;
    protected StatusListener statusListener;
    protected  Bundle bundle;

    /**
     * Generated per instance; also the fallback name when none is given.
     */
    protected String uniqueId = UUID.randomUUID().toString();
    /**
     * Stays INIT (0) until the first setStatus call.
     */
    protected int status = NodeStatus.INIT;
    protected Intent startIntent;
    protected Intent endIntent;
    protected String name;

    @Override
    public abstract void execute(Context context, Bundle globalBundle);

    public AbstractNode(Workflow workflow, Intent createIntent, String name) {
        this.startIntent = createIntent;
        this.name = name;
        this.workflow = workflow;
        // Field initializers run before this body, so uniqueId is already set when it is used as
        // the fallback name.
        if (StringUtils.isEmpty(name)) {
            this.name = uniqueId;
        }
    }

    public AbstractNode(Workflow workflow) {
        this(workflow, null, null);
    }

    @Override
    public void setStatus(int status) {
        // Passes no bundle, so AbstractWorkflow.addGlobalBundle adds nothing to the shared data.
        this.setStatus(status, null);
    }

    @Override
    public void setStatus(int status, Bundle bundle) throws StatusChangeException {
        // The status is stored before the listener check, so it changes even when the exception is
        // thrown.
        this.status = status;
        if (statusListener == null) {
            throw new StatusChangeException();
        } else {
            statusListener.statusChange(this, status, bundle);
        }
    }

    public StatusListener getStatusListener() {
        return statusListener;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public Intent getEndIntent() {
        return endIntent;
    }

    public int getStatus() {
        return status;
    }

    public void setStartIntent(Intent startIntent) {
        this.startIntent = startIntent;
    }

    public Node setEndIntent(Intent endIntent) {
        this.endIntent = endIntent;
        return this;
    }

    @Override
    public Workflow getWorkflow() {
        return workflow;
    }

    @Override
    public Intent getStartIntent() {
        return this.startIntent;
    }
}
