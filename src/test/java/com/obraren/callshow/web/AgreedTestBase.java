package com.obraren.callshow.web;

import com.obraren.callshow.JobTestBase;
import com.obraren.callshow.base.CallShowApplication;

import org.junit.Before;

import unnamed.SpUtil;

/** The app as a returning user has it: the privacy policy was agreed to, so the SDKs are set up (StartActivity.initAfterAgree). */
public abstract class AgreedTestBase extends JobTestBase {

    @Before
    public void agreed() {
        CallShowApplication app = CallShowApplication.getCallShowApplication();
        app.initDangerSDK(true);
        SpUtil.setAgreedPolicy(true);
        app.isAgreePolicy = true;
    }
}
