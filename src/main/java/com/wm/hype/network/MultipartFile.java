/*
 * One multipart upload part, where ApiClient sends the file at filePath if set and otherwise
 * bytes.
 */
package com.wm.hype.network;

public class MultipartFile {
    public String filePath;
    public String name;
    public String fileName;
    public byte[] bytes;
}
