package com.norberen.wlgclient.utils.download;

/**
 * Progress of a download: bytes read so far, the body's length (-1 if unknown), and whether the
 * body has been read to its end.
 */
public interface ProgressListener {
    void onProgress(long currentByte, long contentLength, boolean done);
}
