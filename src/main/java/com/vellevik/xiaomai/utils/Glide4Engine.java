package com.vellevik.xiaomai.utils;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image engine handed to the Matisse picker. The picker stand-in hands on to the system
 * picker and draws no thumbnails of its own, so there is nothing for the engine to load yet.
 */
public class Glide4Engine implements ImageEngine {
}
