/*
 * Stand-in for AndroidVideoCache's file namer interface (com.danikula.videocache.file.FileNameGenerator),
 * which is not served.
 */
package com.danikula.videocache.file;

public interface FileNameGenerator {

    /** The cache file name for the url. */
    String generate(String url);
}
