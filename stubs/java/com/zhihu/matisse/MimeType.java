// Stand-in for the Matisse media picker (com.zhihu.matisse): hands on to the system picker.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * The kinds of media the picker offers.
 */
public enum MimeType {
    IMAGE("image/"),
    VIDEO("video/");

    private final String prefix;

    MimeType(String prefix) {
        this.prefix = prefix;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(IMAGE);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(VIDEO);
    }

    /** The system picker's type for this kind, "image/*" or "video/*". */
    public String pickerType() {
        return prefix + "*";
    }

    public boolean checkType(String mimeType) {
        return mimeType != null && mimeType.startsWith(prefix);
    }
}
