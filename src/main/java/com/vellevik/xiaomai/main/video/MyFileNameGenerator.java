package com.vellevik.xiaomai.main.video;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

/**
 * Generates the cache file name for a given url.
 */
public class MyFileNameGenerator implements FileNameGenerator {

    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        int dot = url.lastIndexOf('.');
        // Long urls are named by the MD5 of the whole url too: a tail of the url could hold slashes
        // or query text, and different urls with equal tails would share one file.
        if (url.length() > 18 && dot > 18) {
            url = ProxyCacheUtils.computeMD5(url);
            return TextUtils.isEmpty(extension) ? url : url + "." + extension;
        }

        // Short urls are named by the MD5 of the whole url plus any kept extension.
        String name = ProxyCacheUtils.computeMD5(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    private String getExtension(String url) {
        String extension;
        // Extension should be located after dot
        int dotIndex = url.lastIndexOf('.');
        // The dot must come after the last slash
        int slashIndex = url.lastIndexOf('/');
        if (dotIndex != -1 && dotIndex > slashIndex) {
            // Keeps the extension only when at most 4 characters follow the dot, e.g. "v.mp4"
            // gives "mp4".
            if ((dotIndex + 2 + MAX_EXTENSION_LENGTH) > url.length()) {
                extension = url.substring(dotIndex + 1, url.length());
            } else {
                extension = "";
            }
        } else extension = "";
        return extension;
    }
}
