package com.google.android.exoplayer2.ext.rtmp;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer's RTMP extension (exoplayer-rtmp, RtmpDataSourceFactory), which is not
 * served. Its data sources read an rtmp://host:port/path stream from the same host, port and path
 * over HTTP, the only protocol the server stand-in speaks.
 */
public final class RtmpDataSourceFactory implements DataSource.Factory {

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private final DefaultHttpDataSource http = new DefaultHttpDataSource.Factory().createDataSource();
            private Uri uri;

            @Override
            public void addTransferListener(TransferListener transferListener) {
                http.addTransferListener(transferListener);
            }

            @Override
            public long open(DataSpec dataSpec) throws IOException {
                uri = dataSpec.uri;
                // This gives the HTTP reply's length where known; the library's RTMP source always
                // answers C.LENGTH_UNSET.
                return http.open(dataSpec.withUri(uri.buildUpon().scheme("http").build()));
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return http.read(buffer, offset, length);
            }

            @Override
            public Uri getUri() {
                return uri;
            }

            @Override
            public void close() throws IOException {
                uri = null;
                http.close();
            }
        };
    }
}
