// Stand-in for the Matisse media picker (com.zhihu.matisse): hands on to the system picker.
package com.zhihu.matisse.engine;

/**
 * Loads the pictures of the picker's grid. The stand-in draws no grid of its own.
 */
public interface ImageEngine {
}
