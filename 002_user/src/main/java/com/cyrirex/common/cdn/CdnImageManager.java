package com.cyrirex.common.cdn;

import com.cyrirex.commons.cdn.FileType;
import com.cyrirex.user.utils.UCUploadFileUtil;
import com.google.common.hash.Hashing;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 图片CDN: stores images in the CDN folder under a cdnId, "01", the date as yyMMdd, the MD5 of the
 * image and its extension, and builds their addresses from the CDN base address.
 */
public class CdnImageManager {

    private static final Log log = LogFactory.getLog(CdnImageManager.class);

    private String cdnDir;

    private String cdnBaseUrl;

    private String uploadDir;

    public void setCdnDir(String cdnDir) {
        this.cdnDir = cdnDir;
    }

    public void setCdnBaseUrl(String cdnBaseUrl) {
        this.cdnBaseUrl = cdnBaseUrl;
    }

    public void setUploadDir(String uploadDir) {
        this.uploadDir = uploadDir;
    }

    /**
     * Stores the image data; null when there is none or it cannot be written.
     */
    public String saveImagetoCDN(byte[] data, FileType fileType) {
        return save(data, fileType.getExt());
    }

    /**
     * Stores an uploaded file, found in the upload folder by its name with or without its
     * extension; null when it is not there.
     */
    public String saveImagetoCDN(String fileName) {
        String fullName = UCUploadFileUtil.getFileFullName(fileName, uploadDir);
        if (fullName == null) {
            return null;
        }
        File file = new File(uploadDir, fullName);
        if (!file.isFile()) {
            return null;
        }
        try {
            String ext = UCUploadFileUtil.getFileExt(fullName);
            return save(Files.readAllBytes(file.toPath()), ext == null ? FileType.JPEG.getExt() : ext);
        } catch (IOException e) {
            log.error("saveImagetoCDN read error, file=" + file, e);
            return null;
        }
    }

    /**
     * The address of the image in the size of picType.
     */
    public String getImageFullName(String cdnId, PicType picType) {
        return cdnBaseUrl + "/" + cdnId + "_" + picType.getSize() + "x" + picType.getSize() + ".jpg";
    }

    private String save(byte[] data, String ext) {
        if (data == null || data.length == 0) {
            return null;
        }
        String cdnId = "01" + new SimpleDateFormat("yyMMdd").format(new Date()) + Hashing.md5().hashBytes(data) + ext;
        try {
            Files.write(new File(UCUploadFileUtil.generateDir(cdnDir), cdnId).toPath(), data);
            return cdnId;
        } catch (IOException e) {
            log.error("saveImagetoCDN write error, cdnId=" + cdnId, e);
            return null;
        }
    }
}
