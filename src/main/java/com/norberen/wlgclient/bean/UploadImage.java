/*
 * Holds three path strings for one uploaded image: smallPath, uploadPath and uploadSrcPath.
 */
package com.norberen.wlgclient.bean;

public class UploadImage {
    public String smallPath;
    public String uploadPath;
    public String uploadSrcPath;
}
