/*
 * Builds the header map for the sign-in request. It signs the product id, device id and current
 * timestamp, and adds device, version, platform and channel fields that are not part of the
 * signature.
 */
package com.obraren.callshow.bean;

import com.blankj.utilcode.util.Utils;
import com.obraren.callshow.util.RequestUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.ChannelUtil;
import unnamed.DeviceInfo;
import unnamed.SignUtil;

/**
 * 签到请求的头部参数，其中包含签名
 */
public class SignInRequsetHeader {
    public Map<String,String> pheadMap(){
        RequestUtil.getCommonParams();
        String signApp = "prdId=15216";
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Fields are joined in a fixed order with the key last, e.g.
        // prdId=15216&deviceId=<id>&timestamp=<ms>&key=<key>. The whole string is URL-encoded and
        // then signed, so changing the order or the encoding changes the signature.
        signApp += "&deviceId=" + DeviceInfo.getDeviceId(Utils.getApp())+ "&timestamp="+timestamp+"&key=YOUR_SIGN_KEY";
        try {
            signApp = URLEncoder.encode(signApp, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding throws, the stack trace is printed and the unencoded string is signed.
            e.printStackTrace();
        }
        String signature = SignUtil.sign(signApp);
        Map<String,String> headers = new HashMap<>();
        headers.put("prdId", "15216");
        headers.put("deviceId", DeviceInfo.getDeviceId(Utils.getApp()));//设备Id
        // Reuses the timestamp that went into the signature, so the header matches what was
        // signed.
        headers.put("timestamp", String.valueOf(timestamp));//时间戳
        headers.put("signature", signature);//签名
        headers.put("platform", "android");//平台
        headers.put("version", String.valueOf(DeviceInfo.getVersionCode(Utils.getApp())));//版本
        headers.put("sysVersion", DeviceInfo.getSystemVersion());//系统版本
        headers.put("phoneType", DeviceInfo.getPhoneType());//手机类型
        headers.put("currentChannel", ChannelUtil.getChannel());//渠道
        return headers;
    }
}
