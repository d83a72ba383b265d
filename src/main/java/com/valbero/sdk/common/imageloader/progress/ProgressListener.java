/*
 * Package-private callback for raw byte progress: bytes read, total length, done flag.
 */
package com.valbero.sdk.common.imageloader.progress;

interface ProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
