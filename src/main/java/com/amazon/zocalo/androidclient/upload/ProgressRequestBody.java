package com.amazon.zocalo.androidclient.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Custom OkHttp wrapper to notify a listener of upload progress.
 */
public final class ProgressRequestBody extends RequestBody {
    public final RequestBody body;
    public final ProgressListener listener;

    /**
     * Receives the percentage of the request body written so far.
     *
     * @see FileUploader
     */
    public interface ProgressListener {
        void reportProgress(int progress);
    }

    /**
     * Forwards the written data to the wrapped sink and sends the upload progress to the listener
     * whenever it reaches a new two-percent step.
     */
    public final class ProgressSink extends ForwardingSink {
        public long bytesWritten = 0L;
        public int lastProgress = 0;

        public ProgressSink(Sink sink) {
            super(sink);
        }

        @Override
        public final void write(Buffer buffer, long byteCount) throws IOException {
            super.write(buffer, byteCount);
            this.bytesWritten += byteCount;
            // Percentage of the wrapped body written so far. 3,000,000 of 10,000,000 bytes gives
            // 30.
            int progress = (int) (((100.0f * ((float) this.bytesWritten)) / ((float) ProgressRequestBody.this.contentLength())));
            // Reports only on entering a new two-percent bucket: after 30, 31 is skipped and 32 is
            // sent. lastProgress starts at 0, so 0 and 1 are never sent.
            if (progress / 2 != this.lastProgress / 2) {
                this.lastProgress = progress;
                ProgressRequestBody.this.listener.reportProgress(progress);
            }
        }
    }

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        // A new sink for each write starts the byte count at zero again. The flush pushes bytes
        // still held in the Okio buffer to the real sink before writeTo returns.
        BufferedSink sink = Okio.buffer(new ProgressSink(bufferedSink));
        this.body.writeTo(sink);
        sink.flush();
    }

    @Override
    public final long contentLength() throws IOException {
        return this.body.contentLength();
    }

    @Override
    public final MediaType contentType() {
        return this.body.contentType();
    }
}
