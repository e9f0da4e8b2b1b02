/*
 * Chooses the base address on each call from the net mode reported by the scene ad service found
 * through ServiceLocator. Mode 0 gives the test host and any other mode gives the production host;
 * both getters return the same pair.
 */
package unnamed;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;

/**
 * 与URL相关的配置</p>
 */

public final class UrlConfig {

    public UrlConfig() {
        throw new RuntimeException(UrlConfig.class.getSimpleName() + " should not be instantiated");
    }

    public static String getApiBaseUrl() {
        if (ServiceLocator.get(IModuleSceneAdService.class).getNetMode() == 0) {
            return "https://commerce-test.sdk.example/";
        } else {
            return "https://commerce.sdk.example/";
        }
    }

    public static String getCommerceBaseUrl() {
        if (ServiceLocator.get(IModuleSceneAdService.class).getNetMode() == 0) {
            return "https://commerce-test.sdk.example/";
        } else {
            return "https://commerce.sdk.example/";
        }
    }
}
