/*
 * Transition table for nodes. addNode records that a node reaching a given state leads to a next
 * node. It also indexes both nodes by unique id, so getNode(String) finds targets as well as
 * sources.
 */
package com.valbero.sdk.common.workflow;

import java.util.HashMap;
import java.util.Map;

public class NodeTree {
    private Map<Node, Map<Integer, Node>> createMap = null;
    private Map<String, Node> nodeHashcodeMap = null;

    public NodeTree() {
        createMap = new HashMap<Node, Map<Integer, Node>>();
        nodeHashcodeMap = new HashMap<String, Node>();
    }


    /**
     * A later call with the same node and state replaces the earlier target.
     */
    public void addNode(Node node, Integer state, Node nextNode) {
        addHashcode(node);
        addHashcode(nextNode);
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

    private void addHashcode(Node node) {
        if (nodeHashcodeMap != null && node != null) {
            nodeHashcodeMap.put(node.getUniqueId(), node);
        }
    }

    /**
     * Expects node to have been added as a source through addNode first.
     */
    public Node getNode(Node node, Integer state) {
        return createMap.get(node).get(state);
    }

    public Node getNode(String uuid) {
        return nodeHashcodeMap.get(uuid);
    }
}
