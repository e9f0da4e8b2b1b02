// Stand-in for Umeng share (com.umeng.socialize.bean.SHARE_MEDIA), which no registry serves: the platforms a
// share or sign-in goes to, with the package of the client app each one needs.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    QQ("com.tencent.mobileqq");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    /** The client app's package. */
    public String getPackageName() {
        return packageName;
    }
}
