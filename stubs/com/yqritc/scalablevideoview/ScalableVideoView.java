// Stand-in for ScalableVideoView (com.yqritc.scalablevideoview, not served): a TextureView that
// plays a raw resource with android.media.MediaPlayer.
package com.yqritc.scalablevideoview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import androidx.annotation.RawRes;
import java.io.IOException;

/**
 * Unlike the library's ScalableVideoView, which scales the video by a chosen scale type once the
 * video's size is known, this stub applies no transform and ignores size changes, so the video is
 * simply stretched over the view's bounds by the TextureView.
 */
public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer player;
    private Surface surface;
    private MediaPlayer.OnCompletionListener completionListener;

    public ScalableVideoView(Context context) {
        this(context, null);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /** Loads the raw resource; it fails with IOException when it is missing or can't be played. */
    public void setRawData(@RawRes int id) throws IOException {
        try {
            getResources().getResourceName(id);
        } catch (Resources.NotFoundException e) {
            throw new IOException("No raw resource " + id, e);
        }
        MediaPlayer player = player();
        player.reset();
        try {
            player.setDataSource(getContext(), Uri.parse("android.resource://" + getContext().getPackageName() + "/" + id));
        } catch (IllegalArgumentException e) {
            throw new IOException("Raw resource " + id + " can't be played", e);
        }
    }

    /** Prepares in the background; the listener is called once the video can start. */
    public void prepare(MediaPlayer.OnPreparedListener listener) {
        player().setOnPreparedListener(listener);
        player().prepareAsync();
    }

    public void start() {
        player().start();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
        if (player != null) player.setOnCompletionListener(listener);
    }

    private MediaPlayer player() {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnCompletionListener(completionListener);
            if (surface != null) player.setSurface(surface);
        }
        return player;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) player.setSurface(null);
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDetachedFromWindow();
    }
}
