package com.privilin.hmcp.beans;

/**
 * 云端文件：path 为目录，name 为文件名
 */
public class CloudFile {
    private String path;
    private String name;

    public CloudFile() {
    }

    public CloudFile(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
