package com.obraren.callshow.xmad;

import com.talsalin.something.XmossSdk;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.logout.IBeforeLogoutHint;

import unnamed.SdkSwitchHelper;

/**
 * Turns off ad entries before the logout is carried out.
 */
public class BeforeLogoutHint implements IBeforeLogoutHint {

    @Override
    public void run() {
        // All three ad switches are set to false. Nothing here turns them back on.
        XmossSdk.setXmossEnabled(false);
        SceneAdSdk.lockScreen().setEnable(false);
        SdkSwitchHelper.setEnabled(false);
    }
}
