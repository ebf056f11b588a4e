package com.cyrirex.common.cdn;

/**
 * 图片规格: the width and height in pixels of a CDN image variant.
 */
public enum PicType {
    HEAD100(100),
    HEAD80(80),
    HEAD30(30);

    private int size;

    PicType(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
