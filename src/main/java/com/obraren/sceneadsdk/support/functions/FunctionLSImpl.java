/*
 * Forwards the enable flag and LSType to the IModuleLSService from ServiceLocator, which is
 * fetched lazily on first use and cached in lsService; assigning lsService directly skips the
 * lookup.
 */
package com.obraren.sceneadsdk.support.functions;

import com.obraren.sceneadsdk.base.services.IModuleLSService;
import com.obraren.sceneadsdk.base.services.function.FunctionLS;

import unnamed.ServiceLocator;

public class FunctionLSImpl implements FunctionLS {
    public IModuleLSService lsService;

    private IModuleLSService getLsService() {
        if (lsService == null) {
            lsService = ServiceLocator.getService(IModuleLSService.class);
        }

        return lsService;
    }

    @Override
    public boolean isEnable() {
        return getLsService().isEnable();
    }

    @Override
    public void setEnable(boolean enable) {
        getLsService().setEnable(enable);
    }

    @Override
    public void setType(LSType type) {
        getLsService().setType(type);
    }
}
