/*
 * Keeps login state in the application's private shared preferences, so it outlives the process: a
 * device-compromised flag, plus a stored user name and password. Each call fetches the preferences
 * afresh through AppContextManager, so AppContextManager.init must have run before any method
 * here. Every write commits synchronously on the calling thread.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored login state: the credentials the login screen stored and whether the device id may
 * still be used to log in. It outlives the process, in the application's preferences.
 */
public final class AuthState {
    private static final AuthState instance = new AuthState();

    /**
     * Keys inside the preferences file.
     */
    private static final String COMPROMISED = "device_compromised";
    private static final String USER_NAME = "user_name";
    private static final String PASSWORD = "password";

    private AuthState() {
    }

    public static AuthState getInstance() {
        return instance;
    }

    /**
     * The preferences are looked up on every call rather than cached, so this singleton needs no
     * setup of its own.
     */
    private SharedPreferences preferences() {
        return AppContextManager.getInstance().getContext().getSharedPreferences("zenvovex_auth", Context.MODE_PRIVATE);
    }

    public boolean isDeviceCompromised() {
        return preferences().getBoolean(COMPROMISED, false);
    }

    public void markDeviceCompromised() {
        setDeviceCompromised(true);
    }

    public void setDeviceCompromised(boolean compromised) {
        preferences().edit().putBoolean(COMPROMISED, compromised).commit();
    }

    public boolean hasStoredCredentials() {
        // Both the name and the password must pass the empty check; a stored name with an empty
        // password counts as no credentials.
        return !StringUtils.isEmpty(getUserName()) && !StringUtils.isEmpty(getPassword());
    }

    public void storeCredentials(String user, String password) {
        // Both values are written in one commit, so neither is saved without the other.
        preferences().edit().putString(USER_NAME, user).putString(PASSWORD, password).commit();
    }

    public void clearCredentials() {
        // Clearing removes only the two credential keys and leaves the compromised flag as it is.
        preferences().edit().remove(USER_NAME).remove(PASSWORD).commit();
    }

    public String getUserName() {
        // Returns null when nothing was stored or after clearCredentials.
        return preferences().getString(USER_NAME, null);
    }

    public String getPassword() {
        return preferences().getString(PASSWORD, null);
    }
}
