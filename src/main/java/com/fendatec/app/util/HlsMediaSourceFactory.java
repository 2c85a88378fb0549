/*
 * Builds an ExoPlayer HLS media source for a URI, fetching playlists and segments over HTTP with a
 * user agent derived from the app name.
 */
package com.fendatec.app.util;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.fendatec.app.R;

public final class HlsMediaSourceFactory {
    public static final HlsMediaSourceFactory INSTANCE = new HlsMediaSourceFactory();

    private HlsMediaSourceFactory() {
    }

    public final MediaSource createMediaSource2(Context context, Uri uri) {
        String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));

        // A new HTTP data source factory and a new HLS factory are built on every call, so no
        // state is shared between the returned sources.
        MediaSource Med2 = (new HlsMediaSource.Factory(new DefaultHttpDataSource.Factory().setUserAgent(userAgent))).createMediaSource(MediaItem.fromUri(uri));

        return Med2;
    }
}
