/*
 * Stand-in for the phone: its media framework's reader (MediaMetadataRetriever). Robolectric's reader answers only
 * what a test registers with it; this phone's also reads a video file's own cover picture, as a phone's does (MP4:
 * moov/udta/meta/ilst/covr), which the platform's ThumbnailUtils takes for the video's thumbnail. It has no video
 * decoder: a file without a cover picture gives no frame.
 */
package phone;

import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@Implements(MediaMetadataRetriever.class)
public class MediaReader extends ShadowMediaMetadataRetriever {
    private String path;

    @Override
    @Implementation
    protected void setDataSource(String path) {
        super.setDataSource(path);
        this.path = path;
    }

    @Implementation
    protected byte[] getEmbeddedPicture() {
        if (path == null) return null;
        try {
            ByteBuffer file = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path)));
            ByteBuffer data = box(file, "moov", "udta", "meta", "ilst", "covr", "data");
            if (data == null || data.remaining() < 8) return null;
            data.position(data.position() + 8); // the data box's type and locale
            byte[] picture = new byte[data.remaining()];
            data.get(picture);
            return picture;
        } catch (IOException e) {
            return null;
        }
    }

    /** The content of the box at that path of nested MP4 boxes, or null. */
    private static ByteBuffer box(ByteBuffer in, String... path) {
        for (String type : path) {
            ByteBuffer found = null;
            while (found == null && in.remaining() >= 8) {
                int start = in.position();
                long size = in.getInt() & 0xffffffffL;
                byte[] name = new byte[4];
                in.get(name);
                if (size == 1 && in.remaining() >= 8) size = in.getLong();
                else if (size == 0) size = in.limit() - start;
                int header = in.position() - start;
                if (size < header || size > in.limit() - start) return null;
                if (new String(name, StandardCharsets.ISO_8859_1).equals(type)) {
                    found = (ByteBuffer) in.duplicate().limit(start + (int) size);
                    // meta is a full box: version and flags come before its children
                    if (type.equals("meta")) found.position(found.position() + 4);
                    found = found.slice();
                }
                in.position(start + (int) size);
            }
            if (found == null) return null;
            in = found;
        }
        return in;
    }
}
