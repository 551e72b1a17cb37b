package com.allara.latte.ec.data;

/**
 * Upload reply: path is the stored file's path on the server.
 */
public class UploadModel extends BaseModel {

    private String path;

    public String getPath() {
        return path;
    }
}
