package com.zenvovex.api.operations;

import android.content.Context;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKFeeChosenResponse;
import com.zenvovex.api.responses.SKGetAchievementsResponse;
import com.zenvovex.api.responses.SKGetFeeOptionsResponse;
import com.zenvovex.api.responses.SKGetGameItemResponse;
import com.zenvovex.api.responses.SKGetLeaderboardResponse;
import com.zenvovex.api.responses.SKReportScoreResponse;
import com.zenvovex.api.responses.SKStatusResponse;

import java.util.UUID;

import unnamed.ListenerRegistry;
import unnamed.RankingsResponse;
import unnamed.Request;
import unnamed.RequestFactory;
import unnamed.RequestManager;
import unnamed.ResponseHandler;
import unnamed.StringUtils;
import unnamed.WebViewDialog;

/**
 * Provides operations for handling games.
 */
public final class SKGameManager {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and needs no lock.
	 */
	private static final SKGameManager mInstance = new SKGameManager();
	
	/**
	 * No public constructor.
	 */
	private SKGameManager(){}
	
	/**
	 * Provides access to the single instance of this class
	 * @return An instance of the class.
	 */
	static SKGameManager getInstance(){
		return mInstance;
	}
	
	/**
	 * Awards a game item to a user.
	 * 
	 * @param itemStringId The game's string ID of the item.
	 * @param qty The quantity of items to award.
	 * @param listener A listener that returns the outcome.
	 */
	public void awardGameItem(String itemStringId, int qty, SKListenerInterface<SKStatusResponse> listener) {
		// Checked before any request is built. An empty id, or a quantity of zero or less, is
		// rejected here and nothing is sent.
		if(StringUtils.isEmpty(itemStringId) || qty < 1){
			// With no listener, the rejected call ends silently.
			if(listener != null){
				listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR));
			}
			return;
		}
		
		// The handler pairs the listener with the response class it expects for this call.
		Request request = RequestFactory.awardGameItem(itemStringId, qty, new ResponseHandler<SKStatusResponse>(SKStatusResponse.class, listener));
	    RequestManager.getInstance().sendRequest(request);
	}
	
	/**
	 * Gets the list of achievements for the application.
	 * 
	 * @param startIndex The start index for the request (inclusive).
	 * @param numResults The amount of results to fetch. Will fetch as many entries as available if
	 *  it is greater than the actual amount available.
	 * @param listener A listener that will get the list upon success or an error upon failure.
	 */
	public void getAchievements(int startIndex, int numResults, SKListenerInterface<SKGetAchievementsResponse> listener){				
		// Neither index is range-checked here. Both go to RequestFactory as given.
		Request request = RequestFactory.getAchievements(startIndex, numResults, new ResponseHandler<SKGetAchievementsResponse>(SKGetAchievementsResponse.class,listener));
		RequestManager.getInstance().sendRequest(request);
	}
	
	/**
	 * Accesses the challenge tools for managing challenges.
	 * @return An instance of the <em>SKChallengeTools</em> class.
	 */
	public SKChallengeTools getChallengeTools(){
		return SKChallengeTools.getInstance();
	}
	
	/**
	 * Gets the set of applicable fee options for the application and user.
	 * 
	 * @param listener A listener that will get the object upon success or an error upon failure.
	 */
	public void getFeeOptions(SKListenerInterface<SKGetFeeOptionsResponse> listener){
		Request request = RequestFactory.getFeeOptions(new ResponseHandler<SKGetFeeOptionsResponse>(SKGetFeeOptionsResponse.class, listener));
		RequestManager.getInstance().sendRequest(request);
	}
	
	/**
	 * Gets the leaderboard for a certain category.
	 * 
	 * @param categoryStringId The string ID of the category.
	 * @param startIndex The start index for the request (inclusive).
	 * @param numResults The amount of results to fetch. Will fetch as many entries as available if
	 * it is greater than the actual amount available.
	 * @param listener A listener that will get the list upon success or an error upon failure.
	 */
	public void getLeaderbaord(String categoryStringId, int startIndex, int numResults, SKListenerInterface<SKGetLeaderboardResponse> listener){
		
		// Only the category is checked. startIndex and numResults pass through as given.
		if(StringUtils.isEmpty(categoryStringId)){
			if(listener != null){
				// The error is always an SKStatusResponse, whatever response type the listener is
				// declared for.
				listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR));
			}
			return;
		}

		Request request = RequestFactory.getLeaderboard(categoryStringId, startIndex, numResults, new ResponseHandler<SKGetLeaderboardResponse>(SKGetLeaderboardResponse.class,listener));
	    RequestManager.getInstance().sendRequest(request);
	}
	
	/**
	 * Gets the rankings for the application.
	 * 
	 * @param startIndex The start index for the request (inclusive).
	 * @param numResults The amount of results to fetch. Will fetch as many entries as available if
	 * it is greater than the actual amount available.
	 * @param listener  A listener that will get the list upon success or an error upon failure.
	 */
	public void getRankings(int startIndex, int numResults, SKListenerInterface<RankingsResponse> listener){
		Request request = RequestFactory.getRankings(startIndex, numResults, new ResponseHandler<RankingsResponse>(RankingsResponse.class, listener));
		RequestManager.getInstance().sendRequest(request);
	}
	
	/**
	 * Returns an instance of the <em>SKRealTimeTools</em> class for accessing the real time game approach.
	 * @return An instance of the <em>SKRealTimeTools</em> class.
	 */
	public SKRealTimeTools getRealTimeTools(){
		return SKRealTimeTools.getInstance();
	}
	
	/**
	 * Returns an instance of the <em>SKSinglePlayerTools</em> class for accessing the
	 * single player game approach.
	 * @return An instance of the <em>SKSinglePlayerTools</em> class.
	 */
	public SKSinglePlayerTools getSinglePlayerTools(){
		return SKSinglePlayerTools.getInstance();
	}
	
	/**
	 * Accesses the turn-based tools for managing turn-based games.
	 * @return An instance of the <em>SKTurnBasedTools</em> class.
	 */
	public SKTurnBasedTools getTurnBasedTools(){
		return SKTurnBasedTools.getInstance();
	}

	/**
	 * Gets the current in-game items associated with the user.
	 * 
	 * @param listener A listener that will get the list upon success or an error upon failure.
	 */
	public void getUserGameItems(SKListenerInterface<SKGetGameItemResponse> listener) {
		Request request = RequestFactory.getUserGameItems(new ResponseHandler<SKGetGameItemResponse>(SKGetGameItemResponse.class, listener));
	    RequestManager.getInstance().sendRequest(request);
	}

	/**
	 * Reports a user's score to the system. 
	 * 
	 * @param categoryStringId The string ID of the category.
	 * @param score The actual score.
	 * @param listener A listener that will return the status of the reporting upon success or an error upon failure.
	 */
	public void reportScore(String categoryStringId, double score, SKListenerInterface<SKReportScoreResponse> listener){
		
		// Only the category is checked. Any double score is forwarded, including zero and negative
		// values.
		if(StringUtils.isEmpty(categoryStringId)){
			if(listener != null){
				listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR));
			}
			return;
		}
		
		Request request = RequestFactory.reportScore(categoryStringId, score, new ResponseHandler<SKReportScoreResponse>(SKReportScoreResponse.class,listener));
		RequestManager.getInstance().sendRequest(request);
	}
	
	/**
	 * Displays the achievements UI on the current activity.
	 * 
	 * @param callingContext The context of the current application screen.
	 */
	public void showAchievements(Context callingContext){
		// The online check runs first. When it fails, nothing is shown, and there is no listener
		// to pass along.
		if(!(SKUIManager.getInstance().checkIfOnlineAndNotify(callingContext, null))){
			return;
		}
		// Only the relative path goes to navigateToRootScreen, not a full URL. For example, app id
		// 42 gives "achievement/get?app_id=42".
		String uriExtension = "achievement/get";
		// The app id is appended as it is, with no encoding.
		uriExtension += "?app_id=" + SKApplicationData.getInstance().getAppId();
		SKUIManager.getInstance().navigateToRootScreen(callingContext, uriExtension, null);		
	}	
	
	/**
	 * Displays the 'choose fee for game' UI on the current activity.
	 * 
	 * @param callingContext The context of the current application screen.
	 * @param listener A listener that will return the values the user has chosen.
	 */
	public void showChooseFeeScreen(Context callingContext, SKListenerInterface<SKFeeChosenResponse> listener){
		if(!(SKUIManager.getInstance().checkIfOnlineAndNotify(callingContext, listener))){
			return;
		}
		
		// The dialog receives the UUID key rather than the listener object, so the listener is
		// reached through the registry.
		UUID listenerKey = ListenerRegistry.getInstance().registerListener(listener);
		int width = 100;
		int height = 100;
		int dialogTheme = android.R.style.Theme_Dialog;
		// This is built as a full URL from the base URL. The other show methods pass only a
		// relative path to navigateToRootScreen.
		String uri = RequestManager.getInstance().getBaseUrl() + "WEBVIEW/game/choosefee";
		
		WebViewDialog dialog = new WebViewDialog(callingContext, uri, width, height, null, dialogTheme, listenerKey, false);
		dialog.prepare();
		dialog.show();		
	}
	
	/**
	 * Displays the leaderboard on the current activity with the positioning on a certain category (by its string ID).
	 * 
	 * @param callingContext The context of the current application screen.
	 * @param categoryStringId The string ID of the category. Will position at the category or at the main list
	 * if no such category is found.
	 */
	public void showLeaderboard(Context callingContext, String categoryStringId){
		if(!(SKUIManager.getInstance().checkIfOnlineAndNotify(callingContext, null))){
			return;
		}		
	
		// The query parameter is always present. An empty id gives
		// "leaderboard/get?categoryStringId=", which per the contract positions at the main list.
		String uriExtension = "leaderboard/get";		
		uriExtension += "?categoryStringId=";
		// The ternary keeps an empty id from adding anything after the '='. A given id such as
		// "easy" gives "leaderboard/get?categoryStringId=easy".
		uriExtension += (StringUtils.isEmpty(categoryStringId)) ? "" : categoryStringId;
		
		SKUIManager.getInstance().navigateToRootScreen(callingContext, uriExtension, null);
	}
	
	/**
	 * Displays the rankings on the current activity.
	 * 
	 * @param callingContext The context of the current application screen.
	 */
	public void showRankings(Context callingContext){
		if(!(SKUIManager.getInstance().checkIfOnlineAndNotify(callingContext, null))){
			return;
		}
		
		// The path is fixed. No app id or category is added here.
		SKUIManager.getInstance().navigateToRootScreen(callingContext, "tbgame/leaderboard", null);
	}

	/**
	 * Unlocks an achievement for a user.
	 * 
	 * @param stringId The achievement string ID.
	 * @param listener A listener that will return the outcome.
	 */
	public void unlockAchievement(String stringId, SKListenerInterface<SKStatusResponse> listener){
		// Unlike the item methods, the id is not checked here. Whatever is passed goes to
		// RequestFactory.
		Request request = RequestFactory.unlockAchievement(stringId, new ResponseHandler<SKStatusResponse>(SKStatusResponse.class, listener));
    	RequestManager.getInstance().sendRequest(request);
	}

	/**
	 * Uses a game item for a user.
	 * 
	 * @param itemStringId The game's string ID of the item.
	 * @param qty The quantity of items to use.
	 * @param listener A listener that returns the outcome.
	 */
	public void useGameItem(String itemStringId, int qty, SKListenerInterface<SKStatusResponse> listener) {
		// Same rule as awardGameItem: an empty id or a quantity below one is rejected before any
		// request is built.
		if(StringUtils.isEmpty(itemStringId) || qty < 1){
			if(listener != null){
				listener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR));
			}
			return;
		}
		
		Request request = RequestFactory.useGameItem(itemStringId, qty, new ResponseHandler<SKStatusResponse>(SKStatusResponse.class, listener));
	    RequestManager.getInstance().sendRequest(request);
	}
}
