package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

/**
 * Answer of /api/sys/qiniuToken: an upload token, the storage key to upload under and the host
 * the stored file is served from.
 */
public class UploadImageData extends BaseModel {

    public UploadImageInfo data;

    public UploadImageInfo getData() {
        return data;
    }

    public static class UploadImageInfo {

        public String token;

        public String fileName;

        public String imgHost;

        public String getToken() {
            return token;
        }

        public String getFileName() {
            return fileName;
        }

        public String getImgHost() {
            return imgHost;
        }
    }
}
