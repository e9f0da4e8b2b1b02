/*
 * Lazily creates the one shared third-party statistics object. It uses the class supplied by
 * IModuleSceneAdService when the service's scene ad parameters are not empty and a class is given,
 * and otherwise uses DefaultStatistics.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.statistics.IThirdPartyStatistics;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.statistics.third_party.DefaultStatistics;

public class ThirdPartyStatisticsHolder {

    /**
     * The field is volatile so that the unlocked first check in getStatistics sees a fully built
     * instance.
     */
    public static volatile IThirdPartyStatistics statistics;


    public static void initStatistics() {
        IModuleSceneAdService service = ServiceLocator.getService(IModuleSceneAdService.class);
        boolean sceneAdParamEmpty = service.isSceneAdParamEmpty();
        if (!sceneAdParamEmpty && service.getThirdPartyStatisticsClass() != null) {
            Class<? extends IThirdPartyStatistics> statisticsClass = service.getThirdPartyStatisticsClass();
            try {
                // newInstance needs an accessible no-argument constructor. Any exception falls
                // through to DefaultStatistics.
                statistics = statisticsClass.newInstance();
                return;
            } catch (Exception ignore) {

            }
        }

        statistics = new DefaultStatistics();

    }

    public static IThirdPartyStatistics getStatistics() {
        if (statistics == null) {
            // The lock is the interface's class object. initStatistics itself takes no lock, so
            // calling it directly can replace the shared instance.
            synchronized (IThirdPartyStatistics.class) {
                if (statistics == null) {
                    initStatistics();
                }
            }
        }
        return statistics;
    }
}
