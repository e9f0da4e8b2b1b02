package com.obraren.sceneadsdk.base.services;

import com.obraren.sceneadsdk.base.common.statistics.IThirdPartyStatistics;

/**
 * Stand-in for the maker's ad SDK core module service (found through the service locator): whether
 * the host gave its SDK params, and the host's statistics class.
 */
public interface IModuleSceneAdService {

    boolean isSceneAdParamEmpty();

    Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass();
}
