package com.cyrirex.commons.cdn;

/**
 * 文件类型, with the extension a stored file gets.
 */
public enum FileType {
    JPEG(".jpg");

    private String ext;

    FileType(String ext) {
        this.ext = ext;
    }

    public String getExt() {
        return ext;
    }
}
