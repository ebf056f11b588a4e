/*
 * Helpers for uploaded-file names: reading a lowercase extension, creating a directory when it is
 * missing, and resolving a name without an extension to a real file in a folder. getFileFullName
 * uses getFileExt to decide whether a lookup is needed, and a name that already has an extension
 * comes back unchanged.
 */
package com.cyrirex.user.utils;

import java.io.File;
import java.io.FilenameFilter;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UCUploadFileUtil {

	private static final Log log = LogFactory.getLog(UCUploadFileUtil.class);
	
    /**
     * @param fileName
     * @return the file ext by file name
     */
    public static String getFileExt(final String fileName) {
        if (fileName == null) {
            return null;
        }
        int pos = fileName.lastIndexOf(".");
        // A dot at index 0 does not count, so ".env" gives null, while "Photo.JPG" gives ".jpg"
        // with the dot kept.
        if (pos > 0) {
            return fileName.substring(pos).toLowerCase();
        } else {
            return null;
        }
    }

    /**
     * 目录不存在时创建目录
     * @param fileDirPath
     * @return
     */
    public static String generateDir(String fileDirPath) {
        File dirTemp = new File(fileDirPath);
        if (!dirTemp.exists()) {
            dirTemp.mkdirs();
        }

        return fileDirPath;
    }
    
    /**
     * 获取指定文件夹下的文件
     * @param fileName
     * @param fileLocation
     * @return
     */
    public static String getFileFullName(String fileName,final String fileLocation) {
    	if(null==fileLocation){
    		log.error("[INFO]getFileFullName:fileLocation is null");
    		return fileName;
    	}
    	
    	// 获取文件后缀名
    	String ext = getFileExt(fileName);
    	
    	if(StringUtils.isEmpty(ext)){
	    	String filterFileName=fileName;
	    	
	    	File file=null;
			File directory =new File(fileLocation);
			
			// Matches by substring, so "avatar" finds "avatar.png" and also "old_avatar.jpg";
			// listFiles gives null if the path is not a directory.
			File[] files =directory.listFiles(new FilenameFilter() {
		        public boolean accept(File fle, String fileName) {
		            return fileName.contains(filterFileName);
		        }
		    });
			
			//过滤文件夹文件为空
			if(null==files || 0 == files.length){
				log.error("[ERROR]getFileFullName:files is null");
				return null;
			}
			
			// listFiles has no defined order, so when several files match, which one is picked is
			// not fixed.
			file=files[0];
		    if(null == file){
		    	log.error("[ERROR]getFileFullName:file is null");
		    	return null;
		    }
		    
		    fileName=file.getName();
    	}
	    return fileName;
    }
}
