/*
 * Both sides are stored as floats converted from the int constructor arguments, so callers that
 * need whole pixels cast or round them back.
 */
package com.zenmero.leque.common.image;

/**
 * The size in pixels an image is requested at (ImgManager.load). One value means a square.
 */
public class ImageSize {
    private float width;
    private float height;

    public ImageSize(int size) {
        this(size, size);
    }

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
