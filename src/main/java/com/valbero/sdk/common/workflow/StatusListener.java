/*
 * Callback a node invokes when its status changes, with optional data.
 */
package com.valbero.sdk.common.workflow;

import android.os.Bundle;

public interface StatusListener {
    void statusChange(Node node, int status, Bundle bundle);
}
