/*
 * Graph of nodes plus a shared bundle; nextNode picks the following node from a node and the
 * status it reported.
 */
package com.valbero.sdk.common.workflow;

import android.os.Bundle;

public interface Workflow {
    boolean working();

    Node getStartNode();

    Node getNode(String uniqueId);

    Bundle getGlobalBundle();

    void addGlobalBundle(Bundle bundle);

    String getName();

    Node nextNode(Node node, int status);

    void end();

    void addFlow(Node node, Integer status, Node nextNode);
}
