/*
 * Holds the URL the server returns for an uploaded file.
 */
package com.app.wantoutiao.bean.infor;

/**
 * 上传文件后返回的地址
 */
public class UploadFileResult {

    private String url;

    public String getUrl() {
        return url;
    }
}
