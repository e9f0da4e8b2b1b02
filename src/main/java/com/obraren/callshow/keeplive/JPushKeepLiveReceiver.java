package com.obraren.callshow.keeplive;

import cn.jpush.android.service.WakedResultReceiver;

import com.obraren.callshow.base.CallShowApplication;

import unnamed.AdReporter;

public class JPushKeepLiveReceiver extends WakedResultReceiver{

    @Override
    public void onWake(int wakeType) {
        if (!CallShowApplication.isLiveing){
            CallShowApplication.isLiveing = true;
            CallShowApplication.getCallShowApplication().initSDKForChannel();

            AdReporter.report("被极光拉活");
        } else {
            AdReporter.report("app活着被极光拉起");
        }
    }

}
