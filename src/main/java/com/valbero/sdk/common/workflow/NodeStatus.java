/*
 * Integer outcomes a node reports; the workflow picks the next node by node and outcome.
 */
package com.valbero.sdk.common.workflow;

public class NodeStatus {
    public static final int INIT = 0;
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;
    public static final int TRUE = 3;
    public static final int FALSE = 4;
}
