package com.zenvovex.api.operations;

import android.app.AlertDialog;
import android.content.Context;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKGetPersistentDataResponse;
import com.zenvovex.api.responses.SKStatusResponse;

import unnamed.ResponseHandler;
import unnamed.GreetAction;
import unnamed.LogoutListener;
import unnamed.RequestManager;
import unnamed.AppContextManager;
import unnamed.InitializationManager;
import unnamed.Request;
import unnamed.RequestFactory;
import unnamed.StringUtils;

/**
 *  SKApplication is the main entry point of the SDK and gives access to all other managers.
 */
public final class SKApplication {

	private SKApplication() {}
	
	/**
	 * Created eagerly at class load, and the private constructor prevents any other instance.
	 */
	static private final SKApplication mInstance = new SKApplication();
	
	/**
	 * Returns the single instance of this class.
	 * 
	 * @return SKApplication instance class
	 */
	static public SKApplication getInstance() { return mInstance; }
	
	/**
	 * Initialize method.
	 *
	 * Shows a warning dialog instead of initializing when the id, key, secret or version is empty.
	 *
	 * @param p_ctx Mandatory parameter, the current application context.
	 * @param p_app_id Application id.
	 * @param p_app_key Application key.
	 * @param p_app_secret Application secret.
	 * @param p_app_version Application version.
	 * @param p_distributor_id Distributor id.
	 */
	public void init(Context p_ctx, String p_app_id, String p_app_key, String p_app_secret, String p_app_version, int p_distributor_id)
	{
		// A null context fails fast with an exception, unlike missing credentials, which only show
		// a dialog.
		if (p_ctx == null) throw new IllegalArgumentException("Context is required for application initialization");
		// If any credential is missing, nothing is initialized, so later calls here report
		// APPLICATION_NOT_INITIALIZED or return null.
		if (StringUtils.isNullOrEmpty(p_app_id) || StringUtils.isNullOrEmpty(p_app_key) || StringUtils.isNullOrEmpty(p_app_secret) || StringUtils.isNullOrEmpty(p_app_version))
		{
			AlertDialog.Builder bld = new AlertDialog.Builder(p_ctx);
			bld.setTitle("Warning...");
			bld.setMessage("You need to update proper application id, key and secret in your code to properly use Zenvovex SDK.");
			bld.setNeutralButton("OK", null);
			bld.show();
		}
		else
		{
			// Runs before the context manager and initialization manager start, so the application
			// data is filled in and marked initialized by the time they run.
			SKApplicationData.getInstance().initialize(p_ctx, p_app_id, p_app_key, p_app_secret, p_app_version, p_distributor_id);	
			AppContextManager.getInstance().init(p_ctx);
			InitializationManager.getInstance().start();
		}
	}

    /**
     * Method that deletes persistent user data.
     * @param p_listener
     */
    public void deletePersistentData(SKListenerInterface<SKStatusResponse> p_listener)
    {
        // Request methods report a missing init through the listener's onError rather than by
        // exception, and a null listener is simply not notified.
        if (!SKApplicationData.getInstance().isInitialized())
        {
            if (p_listener != null) p_listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.APPLICATION_NOT_INITIALIZED));
            return;
        }

        // The result arrives through the listener, not as a return value.
        Request req_object = RequestFactory.deletePersistentData(new ResponseHandler(SKStatusResponse.class, p_listener));
        RequestManager.getInstance().execute(req_object);
    }

	/**
	 * Gets instance of SKGameManager class.
	 * @return
	        An object instance of SKGameManager, or null if the application is not initialized.
	 */
	public SKGameManager getGameManager()
	{
		// Manager getters return null until init succeeds, so callers must check the result.
		return !SKApplicationData.getInstance().isInitialized() ? null : SKGameManager.getInstance();
	}
	
	/**
	 *  Gets instance of SKMonetizationManager class.
	 *  @return 
	 *  	An object instance of SKMonetizationManager, or null if the application is not initialized.
	 */
	public SKMonetizationManager getMonetizationManager()
	{
		return !SKApplicationData.getInstance().isInitialized() ? null : SKMonetizationManager.getInstance();	
	}

    /**
     * Method that queries the persistent user data.
     * @param p_listener
     */
    public void getPersistentData(SKListenerInterface<SKGetPersistentDataResponse> p_listener)
    {
        if (!SKApplicationData.getInstance().isInitialized())
        {
            if (p_listener != null) p_listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.APPLICATION_NOT_INITIALIZED));
            return;
        }

        Request req_object = RequestFactory.getPersistentData(new ResponseHandler(SKGetPersistentDataResponse.class, p_listener));
        RequestManager.getInstance().execute(req_object);
    }
	
	/**
	 * Gets instance of SKUIManager class.
	 * @return
			An object instance of SKUIManager, or null if the application is not initialized.
	 */	
	public SKUIManager getUIManager()
	{
		return !SKApplicationData.getInstance().isInitialized() ? null : SKUIManager.getInstance();
	}

	/**
	 * Gets instance of SKUserManager class.
	 * @return
			An object instance of SKUserManager, or null if the application is not initialized.
	 */	
	public SKUserManager getUserManager()
	{
		return !SKApplicationData.getInstance().isInitialized() ? null : SKUserManager.getInstance();			
	}
	
	/**
	 * Check method for logged in status of current user. 
	 * @return
	        True if current user is logged in.
	        False if current user is not logged in or the application is not initialized.
	 */
	public boolean isLoggedIn()
	{
		// Logged in means a non-empty token, and before init this is always false.
		return !SKApplicationData.getInstance().isInitialized() ? false : SKApplicationData.getInstance().isLoggedIn();
	}

	/**
	 * Method for user login. 
	 *
	 * @param p_ctx
	       Mandatory Context parameter, the current application context.
	 * @param p_listener 
	 * 		Receives the result of the operation.
	 */
	public void login(Context p_ctx, SKListenerInterface<SKStatusResponse> p_listener)
	{
		if (!SKApplicationData.getInstance().isInitialized())
		{
			if (p_listener != null) p_listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.APPLICATION_NOT_INITIALIZED));
			return;
		}
		
		// Login starts only when this check returns true, and the same listener is passed to
		// GreetAction twice.
		if (SKUIManager.getInstance().checkIfOnlineAndNotify(p_ctx, p_listener))
			new GreetAction(this, p_ctx, p_listener, p_listener).execute(SKApplicationData.getInstance());
	}
	
	/**
	 * Method used for user logout.
	 * @param p_listener 
	 * 		Receives the result of the operation.
	 */
	public void logout(SKListenerInterface<SKStatusResponse> p_listener)
	{
	   	if (!SKApplicationData.getInstance().isInitialized()) 
    	{
    		if (p_listener != null) p_listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.APPLICATION_NOT_INITIALIZED));
    		return;
    	}
	   	// The caller's listener is wrapped in LogoutListener rather than passed directly, unlike
	   	// the other requests.
	   	Request req_object = RequestFactory.logout(new ResponseHandler<SKStatusResponse>(SKStatusResponse.class, new LogoutListener(this, p_listener)));
        RequestManager.getInstance().execute(req_object);
	}

    /**
     * Method that stores persistent user data.
     * @param p_data
     * @param p_listener
     */
    public void storePersistentData(final String p_data, SKListenerInterface<SKStatusResponse> p_listener)
    {
        if (!SKApplicationData.getInstance().isInitialized())
        {
            if (p_listener != null) p_listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.APPLICATION_NOT_INITIALIZED));
            return;
        }

        // The data is passed on unchecked, so null or empty values reach the request factory as
        // given.
        Request req_object = RequestFactory.storePersistentData(p_data, new ResponseHandler<SKStatusResponse>(SKStatusResponse.class, p_listener));
        RequestManager.getInstance().execute(req_object);
    }

}
