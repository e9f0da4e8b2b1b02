/*
 * Forwards every inside-guide call (check, download, install, download listener) to the
 * IModuleInsideGuideService found through ServiceLocator, looking the service up on first use and
 * reusing it afterwards.
 */
package com.obraren.sceneadsdk.support.functions;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.base.services.IModuleInsideGuideService;
import com.obraren.sceneadsdk.base.services.function.FunctionInsideGuide;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;

import unnamed.ServiceLocator;

public class FunctionInsideGuideImpl implements FunctionInsideGuide {
    /**
     * Cached service; because the field is public, a value assigned here is used without any
     * lookup.
     */
    public IModuleInsideGuideService insideGuideService;

    private IModuleInsideGuideService getInsideGuideService() {
        // The lookup repeats on each call for as long as the cached field is still null, so a
        // service registered later is still picked up.
        if (insideGuideService == null) {
            insideGuideService = ServiceLocator.getService(IModuleInsideGuideService.class);
        }
        return insideGuideService;
    }

    @Nullable
    @Override
    public InsideGuideDetail check() {
        return getInsideGuideService().check();
    }

    @Override
    public void download() {
        getInsideGuideService().download();
    }

    @Override
    public void install(String filePath) {
        getInsideGuideService().install(filePath);
    }

    @Override
    public void setDownloadListener(InsideGuideDownloadListener downloadListener) {

        getInsideGuideService().setDownloadListener(downloadListener);
    }
}
