package unnamed;

/**
 * Starts the SDK's services once the application data is filled.
 */
public final class InitializationManager {
    private static final InitializationManager instance = new InitializationManager();

    private InitializationManager() {
    }

    public static InitializationManager getInstance() {
        return instance;
    }

    public void start() {
        ServiceLocator.getInstance().registerService("zenvovex.services.navigation", new NavigationService());
    }
}
