// Stand-in for the Matisse media picker (com.zhihu.matisse): hands on to the system picker.
package com.zhihu.matisse.internal.entity;

/**
 * A picked media file.
 */
public class Item {
    public final String mimeType;
    public final long size;

    public Item(String mimeType, long size) {
        this.mimeType = mimeType;
        this.size = size;
    }
}
