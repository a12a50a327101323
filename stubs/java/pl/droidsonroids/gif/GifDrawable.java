/*
 * Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif.GifDrawable), whose library is
 * served only with native code that does not load here. Frames and their delays come from Glide's
 * gifdecoder. It shows the first frame at once, plays its loops on the main thread and tells the
 * listeners as each loop ends.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GifDrawable extends Drawable {

    private final StandardGifDecoder mDecoder = new StandardGifDecoder(new FrameBitmaps());
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final List<AnimationListener> mListeners = new CopyOnWriteArrayList<>();
    /** Loops to play, 0 for ever. */
    private int mLoopCount;
    private int mLoopsDone;
    private Bitmap mFrame;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            if (mDecoder.getCurrentFrameIndex() == mDecoder.getFrameCount() - 1) {
                int loop = mLoopsDone++;
                for (AnimationListener listener : mListeners) {
                    listener.onAnimationCompleted(loop);
                }
                if (mLoopCount != 0 && mLoopsDone >= mLoopCount) return;
            }
            showNextFrame();
        }
    };

    /** Reads the GIF resource; throws IOException when it is not a GIF. */
    public GifDrawable(Resources res, int id) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = res.openRawResource(id);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        if (mDecoder.read(bytes.toByteArray()) != GifDecoder.STATUS_OK || mDecoder.getFrameCount() == 0) {
            throw new IOException("not a GIF: resource " + id);
        }
        mLoopCount = mDecoder.getTotalIterationCount();
        showNextFrame();
    }

    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener) {
        mListeners.add(listener);
    }

    private void showNextFrame() {
        mDecoder.advance();
        mFrame = mDecoder.getNextFrame();
        invalidateSelf();
        mHandler.postDelayed(mNextFrame, mDecoder.getNextDelay());
    }

    @Override
    public void draw(Canvas canvas) {
        if (mFrame != null) canvas.drawBitmap(mFrame, null, getBounds(), mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mDecoder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mDecoder.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** Fresh bitmaps and arrays for the decoder; the garbage collector takes them back. */
    private static class FrameBitmaps implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
