package unnamed;

/**
 * Stand-in for the maker's ad SDK ad-data manager: reloads the ad-source configs after the global
 * config brought new ones.
 */
public class AdDataManager {

    private static final AdDataManager INSTANCE = new AdDataManager();

    public static AdDataManager getInstance() {
        return INSTANCE;
    }

    public void load() {
        AdSourceConfigStore.refresh();
    }
}
