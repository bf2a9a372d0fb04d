package unnamed;

import android.content.Context;

/**
 * Keeps the application's Context for the parts of the SDK that are called without one.
 */
public final class AppContextManager {
    private static final AppContextManager instance = new AppContextManager();

    private Context context;

    private AppContextManager() {
    }

    public static AppContextManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
