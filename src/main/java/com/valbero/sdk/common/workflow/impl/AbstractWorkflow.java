/*
 * Base workflow that keeps a private transition table, a start and end node it creates itself, and
 * one bundle of data shared by every step. addFlow fills the table before a run, and nextNode
 * reads it while running. end() marks the workflow finished and releases the table, both nodes and
 * the bundle, after which nextNode gives null.
 */
package com.valbero.sdk.common.workflow.impl;

import android.os.Bundle;

import com.valbero.sdk.common.workflow.Node;
import com.valbero.sdk.common.workflow.Workflow;
import com.valbero.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public abstract class AbstractWorkflow implements Workflow {
    public static final int STATUS_WORKING = 0;
    public static final int STATUS_FINISH = 1;

    /**
     * Shared across steps: DefaultWorkflowEngine passes this same instance to each node's execute.
     */
    protected Bundle globalBundle = new Bundle();
    /**
     * Defaults to 0, which equals STATUS_WORKING, so working() is true from construction until
     * end().
     */
    protected int workStatus;
    protected NodeTree nodeTree;
    protected Node startNode;
    protected Node endNode;
    protected String name;

    public AbstractWorkflow(String name) {
        nodeTree = new NodeTree();

        // Both nodes receive this workflow, so getWorkflow on them leads the engine back here.
        startNode = new StartNode(this);
        endNode = new EndNode(this);
        this.name = name;
        // An unnamed workflow gets a random name, so each one is registered under its own key in
        // the engine.
        if (StringUtils.isEmpty(name)) {
            this.name = UUID.randomUUID().toString();
        }
    }

    @Override
    public boolean working() {
        return workStatus == STATUS_WORKING;
    }

    @Override
    public Node getStartNode() {
        return startNode;
    }

    @Override
    public Node getNode(String uniqueId) {
        // Only nodes added as a source in addFlow are found. A node used only as a target gives
        // null, and so does every id once end() has dropped the tree.
        return nodeTree != null ? nodeTree.findNode(uniqueId) : null;
    }

    @Override
    public Bundle getGlobalBundle() {
        return globalBundle;
    }

    @Override
    public void addGlobalBundle(Bundle bundle) {
        // globalBundle is null after end(), and a null argument adds nothing. Keys already present
        // are overwritten by the argument's values, since putAll replaces them.
        if (globalBundle != null && bundle != null) {
            globalBundle.putAll(bundle);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Node nextNode(Node node, int status) {
        return nodeTree != null ? nodeTree.getNextNode(node, status) : null;
    }

    @Override
    public void end() {
        // Marks the workflow finished and drops nodes and shared data. addFlow uses the tree, so
        // call it only before this.
        this.workStatus = STATUS_FINISH;
        nodeTree.createMap.clear();
        nodeTree = null;
        startNode = null;
        endNode = null;
        this.globalBundle = null;
    }

    @Override
    public void addFlow(Node node, Integer status, Node nextNode) {
        nodeTree.addNode(node, status, nextNode);
    }

    /**
     * Maps each source node to its outgoing transitions, keyed by status. AbstractNode does not
     * override equals or hashCode, so its nodes are matched by identity.
     */
    private static class NodeTree {
        private Map<Node, Map<Integer, Node>> createMap = null;

        public NodeTree() {
            createMap = new HashMap<Node, Map<Integer, Node>>();
        }

        public void addNode(Node node, Integer state, Node nextNode) {
            if (createMap.get(node) == null) {
                Map<Integer, Node> tempMap = new HashMap<Integer, Node>();
                tempMap.put(state, nextNode);
                createMap.put(node, tempMap);
            } else {
                Map<Integer, Node> tempMap = createMap.get(node);
                tempMap.put(state, nextNode);
                createMap.put(node, tempMap);
            }
        }

        /**
         * Linear scan over source nodes only; the first node whose id matches wins, and the result
         * is null when none does.
         */
        public Node findNode(String uniqueId) {
            Node node = null;
            Set<Node> nodeSet = createMap.keySet();
            for (Node temp : nodeSet) {
                if (StringUtils.equals(uniqueId, temp.getUniqueId())) {
                    node = temp;
                    break;
                }
            }

            return node;
        }

        public Node getNextNode(Node node, Integer state) {
            // A node never added as a source has no transitions, so it gives null.
            Map<Integer, Node> tempMap = createMap.get(node);
            return tempMap != null ? tempMap.get(state) : null;
        }
    }
}
