// Stand-in for the Matisse media picker (com.zhihu.matisse): hands on to the system picker.
package com.zhihu.matisse.internal.entity;

/**
 * Where a photo taken from the picker's capture cell would go. The system picker has no such
 * cell, so the stand-in keeps nothing of it.
 */
public class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
