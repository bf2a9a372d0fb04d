package com.zenvovex.api.operations;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKGetAdResponse;
import com.zenvovex.api.responses.SKStatusResponse;

import unnamed.Request;
import unnamed.RequestFactory;
import unnamed.RequestManager;
import unnamed.ResponseHandler;

/**
 * Provides operations for utilizing in-app ads.
 */
public final class SKMonetizationManager {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final SKMonetizationManager mInstance = new SKMonetizationManager();
	
	/**
	 * No public constructor.
	 */
	private SKMonetizationManager(){}
	
	/**
	 * Provides access to the single instance of this class
	 * @return An instance of the class.
	 */
	static SKMonetizationManager getInstance(){
		return mInstance;
	}
	
	/**
	 * To be called when an ad was cancelled by the user.
	 * 
	 * @param adId The unique ID of the ad, obtained with <em>getAd()</em>.
	 * @param listener A listener that will get the result.
	 */
	public void adCancelled(String adId, SKListenerInterface<SKStatusResponse> listener){
		// Only null is rejected here. An empty id still goes out in a request.
		if(adId == null){
			if(listener != null){
				listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR));
			}
			return;
		}	
		
		Request request = RequestFactory.adCancelled(adId, new ResponseHandler<SKStatusResponse>(SKStatusResponse.class, listener));
		RequestManager.getInstance().sendRequest(request);		
	}
	
	/**
	 * To be called when an ad was clicked and is being viewed by the user.
	 * 
	 * @param adId The unique ID of the ad, obtained with <em>getAd()</em>.
	 * @param listener A listener that will get the result.
	 */
	public void adClicked(String adId, SKListenerInterface<SKStatusResponse> listener){
		// Same rule as adCancelled: null is rejected, while an empty id is sent on.
		if(adId == null){
			if(listener != null){
				listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR));
			}
			return;
		}	
		
		Request request = RequestFactory.adClicked(adId, new ResponseHandler<SKStatusResponse>(SKStatusResponse.class, listener));
		RequestManager.getInstance().sendRequest(request);
	}
	
	/**
	 * Gets an ad for display.
	 * 
	 * @param listener A listener that will get the result.
	 */
	public void getAd(SKListenerInterface<SKGetAdResponse> listener){
		// This takes no input. Per the contract, the id that adCancelled and adClicked need comes
		// from this call's response.
		Request request = RequestFactory.getAd(new ResponseHandler<SKGetAdResponse>(SKGetAdResponse.class, listener));
		RequestManager.getInstance().sendRequest(request);	
	}
}
