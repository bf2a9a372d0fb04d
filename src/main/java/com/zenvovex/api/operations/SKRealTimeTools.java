package com.zenvovex.api.operations;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKRTCreateResponse;
import com.zenvovex.api.responses.SKRTGameChosenResponse;
import com.zenvovex.api.responses.SKRTLobbyResponse;
import com.zenvovex.api.responses.SKRTPayloadResponse;
import com.zenvovex.api.responses.SKRTStartResponse;
import com.zenvovex.api.responses.SKRTStartResponseWrapper;
import com.zenvovex.api.responses.SKStatusResponse;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PendingMove;
import unnamed.Request;
import unnamed.RequestFactory;
import unnamed.RequestManager;
import unnamed.RTCreateListener;
import unnamed.RTPayloadBroadcastListener;
import unnamed.RTPayloadListener;
import unnamed.RTPayloadUpdateListener;
import unnamed.RTStartFallbackListener;
import unnamed.RTStartListener;
import unnamed.RTStatusListener;
import unnamed.ResponseHandler;
import unnamed.StringUtils;

/**
 * Provides operations for real-time games.
 */
public final class SKRealTimeTools {
	private static final SKRealTimeTools mInstance = new SKRealTimeTools();
	/**
	 * Starts as the idle strategy. Until createGame or joinGame swaps in an active one, claim,
	 * sendPayload, terminatePendingGame and getTimeStampFromGameStart throw IllegalStateException.
	 */
	private RealTimeService realTimeService;

	private SKRealTimeTools(){
		this.realTimeService = new IdleRealTimeService();
	}
	
	/**
	 * Provides access to the single instance of this class
	 * @return An instance of the class.
	 */
	static SKRealTimeTools getInstance(){
		return mInstance;
	}

	/**
	 * Claims the current player is the winner, loser or tie OR
	 * opposes the other player's claim.
	 * 
	 * @param claim The type of claim.
	 * @param listener A listener that will get the result.
	 */
	public void claim(eRTPlayerClaim claim, SKListenerInterface<SKRTPayloadResponse> listener) {
		realTimeService.claim(claim, listener);
	}
	
	/**
	 * Creates a real-time multiplayer game to challenge random players.
	 * 
	 * @param fee The fee for the game.
	 * @param gameDescription An optional description text for the game.
	 * @param gameSettings An optional string giving some optional settings for the game.
	 *  @param createGameListener A listener that will get the result.
	 *  @param opponentsMovesListener A listener that will get updates from the other player.
	 */
	public void createGame(int fee, String gameDescription, String gameSettings, SKListenerInterface<SKRTStartResponse> createGameListener, 
													SKListenerInterface<SKRTPayloadResponse> opponentsMovesListener){
		// Each call replaces the service with a new instance. The previous instance's queued
		// moves, listeners and flags are dropped, and it is never told to stop polling.
		this.realTimeService = new ActiveRealTimeService();
		realTimeService.createGame(fee, gameDescription, gameSettings,createGameListener,opponentsMovesListener);
	}
	
	/**
	 * Gets a list of active games offered for a random match.
	 * 
	 * @param startIndex The start index for the request (inclusive).
	 * @param numResults The amount of results to fetch. Will fetch as many entries as available if
	 * it is greater than the actual amount available.
	 * @param listener A listener that will get the result.
	 */
	public void getGamesLobby(int startIndex, int numResults, SKListenerInterface<SKRTLobbyResponse> listener){			
		Request request = RequestFactory.getGamesLobby(startIndex, numResults, new ResponseHandler<SKRTLobbyResponse>(SKRTLobbyResponse.class,listener));
		RequestManager.getInstance().sendRequest(request);
	}
	
	/**
	 * Gets the time passed since the game has started.
	 * 
	 * @return The milliseconds elapsed since the game start.
	 * @throws IllegalStateException If no game was created or joined.
	 */
	public long getTimeStampFromGameStart(){
		return realTimeService.getElapsedTime();
	}
	
	/**
	 * Joins a game that is already running to challenge a random opponent.
	 * 
	 * @param gameStringId The game's ID.
	 * @param gameListener A listener that will get the result when the game has started.
	 * @param opponentMovesListener A listener that will get updates from the other player.
	 */
	public void joinGame(String gameStringId, SKListenerInterface<SKRTStartResponse> gameListener, 
												SKListenerInterface<SKRTPayloadResponse> opponentMovesListener){
		// As in createGame, the service is replaced before delegating, so the idle joinGame is
		// never reached.
		this.realTimeService = new ActiveRealTimeService();
		realTimeService.joinGame(gameStringId,gameListener,opponentMovesListener);
	}

	/**
	 * Sends a user action to be sent to the server and received by the opponent.
	 * 
	 * @param payload The content of the action.
	 * @param timeStamp Milliseconds elapsed from game start. If not positive, the current elapsed
	 *  time is used. See <em>getTimeStampFromGameStart()</em>.
	 * @param listener A listener that will get the result.
	 */
	public void sendPayload(String payload, long timeStamp, SKListenerInterface<SKStatusResponse> listener) {		
		realTimeService.sendPayload(payload, timeStamp, listener);
	}
	
	/**
	 * Displays the games lobby (list of games to choose from).
	 * 
	 * @param callingContext The context of the current application screen.
	 * @param listener A listener that will get the result.
	 */
	public void showGamesLobby(Context callingContext, SKListenerInterface<SKRTGameChosenResponse> listener){
		if(!(SKUIManager.getInstance().checkIfOnlineAndNotify(callingContext, listener))){
			return;
		}		
		
		SKUIManager.getInstance().navigateToRootScreen(callingContext, "rtgame/lobby", listener);
	}
	
	/**
	 * Terminates a game the user has created and is pending for match making.
	 * 
	 * @param listener A listener that will get the result.
	 */
	public void terminatePendingGame(SKListenerInterface<SKStatusResponse> listener){
		realTimeService.terminatePendingGame(listener);
	}
	
	/**
	 * Provides access to the player's claim type.
	 */
	public enum eRTPlayerClaim
	{
	    /**
	     * Each code is sent via getCode and also keys typesByValue. Codes must stay unique, or
	     * forValue would return whichever constant was put last.
	     */
	    CLAIM_WIN(113),
	    CLAIM_TIE(114),
	    CLAIM_LOSE(115),
	    OPPOSE_OPPONENT_CLAIM(116),
	    QUIT(104);

	    private static final Map<Integer,eRTPlayerClaim> typesByValue = new HashMap<Integer,eRTPlayerClaim>();
	    
    	static {
    		for (eRTPlayerClaim type : eRTPlayerClaim.values()) {
    				typesByValue.put(type.code, type);
            }
    	}
	    
	    private int code;

	    private eRTPlayerClaim(int code){
	        this.code = code;
	    }

	    /**
	     * Returns null for a code no constant uses.
	     */
	    public static eRTPlayerClaim forValue(int code) {
	    	return typesByValue.get(code);
	    }
	    
	    public int getCode() {
	    	return this.code;
	    }
	}
	
	/**
	 * Provides access to the player's game results.
	 */
	public enum eRTPlayerState
	{
	    /**
	     * Codes are looked up through forValue and must stay unique, like the claim codes.
	     */
	    CREATED(101),
	    JOINED(102),
	    TERMINATED(103),
	    PLAYING(111),
	    OPPONENT_CLAIMED_WIN(117),
	    OPPONENT_CLAIMED_TIE(118),
	    OPPONENT_CLAIMED_LOSE(119),
	    GAME_WON(121),
	    GAME_TIED(122),
	    GAME_LOST(123),
	    GAME_ERROR(999);

	    private static final Map<Integer,eRTPlayerState> typesByValue = new HashMap<Integer,eRTPlayerState>();
	    
    	static {
    		for (eRTPlayerState type : eRTPlayerState.values()) {
    				typesByValue.put(type.code, type);
            }
    	}
	    
	    private int code;

	    private eRTPlayerState(int code){
	        this.code = code;
	    }

	    /**
	     * Returns null for an unknown code, so callers must handle a missing state.
	     */
	    public static eRTPlayerState forValue(int code) {
	    	return typesByValue.get(code);
	    }
	    
	    public int getCode() {
	    	return this.code;
	    }
	}
	
	/*
	 * Strategy implementation
	 */
	
	interface RealTimeService {
		void createGame(int fee, String gameDescription,String gameSettings,
				final SKListenerInterface<SKRTStartResponse> startGameListener,
				SKListenerInterface<SKRTPayloadResponse> opponentsMovesListener);

		void terminatePendingGame(SKListenerInterface<SKStatusResponse> listener);

		void claim(eRTPlayerClaim claim, SKListenerInterface<SKRTPayloadResponse> listener);

		void sendPayload(String payload, long timeStamp, SKListenerInterface<SKStatusResponse> listener);

		void joinGame(String gameId, SKListenerInterface<SKRTStartResponse> gameListener, 
				SKListenerInterface<SKRTPayloadResponse> opponentsMovesListener);

		long getElapsedTime();
	}
	
	/**
	 * This is an inner class. The listeners receive both this instance and the enclosing
	 * SKRealTimeTools.
	 */
	public class ActiveRealTimeService implements RealTimeService {
		private long startTime;
		private String gameId;
		
		private SKListenerInterface<SKRTStartResponse> startListener;
		private SKListenerInterface<SKRTPayloadResponse> opponentsMovesListener;
		private SKListenerInterface<SKStatusResponse> terminateListener;
		
		/**
		 * stateLock guards pollingEnabled and gameCreated. moveLock guards opponentClaimed, and
		 * pendingLock guards pendingMoves.
		 */
		private Object stateLock = new Object();
		private Object moveLock = new Object();
		private static final long pollIntervalMs = 1000L;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private static final int maxRetries = 5;
		/**
		 * Starting at 1 with a limit of 5, flushPendingMoves keeps at most four batches (counts 1
		 * to 4) unanswered. RTPayloadBroadcastListener lowers the count when a batch is answered.
		 */
		private int retryCount = 1;
		
		private boolean pollingEnabled = true;
		private boolean gameCreated = false;
		private boolean opponentClaimed = false;
		private int pollErrorCount = 0;
		private Map<Long, List<PendingMove>> pendingMoves = new HashMap<Long, List<PendingMove>>();
		private Object pendingLock = new Object();
				
		private long gameStartElapsed; // Local tick count taken when the join request is sent
		
		/**
		 * The estimate stays on the local elapsedRealtime scale. For example, now 10000, start
		 * 8000 and processing time 400 give (10000-8000-400)/2 = 800, so the result is 9200. The
		 * division truncates.
		 */
		private long estimateServerTime(int processingTimeMs) {
		    long nowLocal = SystemClock.elapsedRealtime();
		    long networkLatencyEstimate = (nowLocal - gameStartElapsed - processingTimeMs) / 2;
		    return nowLocal - networkLatencyEstimate;
		}
		
		/*
		 * Requests a new game from the server.
		 */
		public void createGame(int fee, String gameDescription,String gameSettings, final SKListenerInterface<SKRTStartResponse> inStartListener, SKListenerInterface<SKRTPayloadResponse> inOpponentsMovesListener)
        {		
			stopPolling();	
			
			this.startListener = inStartListener;
			this.opponentsMovesListener = inOpponentsMovesListener;
			// Marks a game that terminatePendingGame may still cancel. joinGame never sets this
			// flag.
			this.gameCreated = true;
			this.opponentClaimed = false;
			this.pollErrorCount = 0;
			
	        Request request = RequestFactory.createRealTimeGame(fee, gameDescription, gameSettings,new ResponseHandler<SKRTCreateResponse>(SKRTCreateResponse.class, createListener));
	    	RequestManager.getInstance().sendRequest(request);
        }
		
        /**
         * Field initializers run when the instance is built, so this listener exists before
         * createGame first uses it.
         */
        SKListenerInterface<SKRTCreateResponse> createListener = new RTCreateListener(this,SKRealTimeTools.this);
		
		/*
		 * Marks the pending game for termination; fails if no game was created.
		 */
		public void terminatePendingGame(SKListenerInterface<SKStatusResponse> inTerminateListener){
			
			synchronized (this.stateLock) {
				// A second call, or a call on a joined game, finds the flag false and gets
				// TERMINATE_GAME_FAILED.
				if (!this.gameCreated){
					if (inTerminateListener != null) {
						inTerminateListener.onError(
					    		new SKStatusResponse(SKStatusResponse.eResponseStatus.TERMINATE_GAME_FAILED));					
					}
					return;
				}
				// Stored once the check passed, so terminateOrRetry reports to this listener later.
				this.terminateListener = inTerminateListener;
				// Only the flag is cleared here. terminateOrRetry sends the server request when it
				// sees the flag.
				this.gameCreated = false;
			}
		}
		
		/*
		 * Raise a claim over the opponent or oppose his claim over yourself.
		 */
		public void claim(eRTPlayerClaim claim, SKListenerInterface<SKRTPayloadResponse> listener){
			this.stopPolling();
			 // A null claim throws NullPointerException at getCode.
			 Request request = RequestFactory.claimRealTimeGame(gameId, claim.getCode(), new ResponseHandler<SKRTPayloadResponse>(SKRTPayloadResponse.class, listener));
		     RequestManager.getInstance().sendRequest(request);
		}
		
		/*
		 * Queue an action to be sent to your opponent,
		 * grouped by its timestamp.
		 */
		public void sendPayload(String payload, long timeStamp, SKListenerInterface<SKStatusResponse> listener) {
			synchronized(stateLock) {
				// When polling is off, the payload is dropped and its listener is never called.
				if (!pollingEnabled) {
					return;
				}
			}
			
			// A stamp that is not positive becomes the time since startTime, the same value
			// getElapsedTime returns.
			if (timeStamp <= 0)
			{
			    timeStamp = SystemClock.elapsedRealtime() - startTime;
			}
			
			// Moves with equal stamps share one bucket in call order. For example, two sends at
			// 1500 make one list of two.
			synchronized (pendingLock) {
				if (!pendingMoves.containsKey(timeStamp)) {
					ArrayList<PendingMove> bucket = new ArrayList<PendingMove>();
					 
					pendingMoves.put(timeStamp, bucket);
				}
				// Encoded once here, so flushPendingMoves sends it as it is. The one-argument form
				// uses the platform default charset, and a null payload throws.
				String encodedPayload = URLEncoder.encode(payload);
					
				pendingMoves.get(timeStamp).add(new PendingMove(encodedPayload, listener));
			}
			
			// Flushes on the calling thread. Once the batch limit is reached, moves stay queued.
			flushPendingMoves();
		}

		/*
		 * Joins an existing game.
		 */
		public void joinGame(String inGameId, final SKListenerInterface<SKRTStartResponse> startGameListener, SKListenerInterface<SKRTPayloadResponse> opponentsMovesListener)
        {
			stopPolling();			
			
            if (StringUtils.isEmpty(inGameId))
            {
                if (startGameListener != null)
                    startGameListener.onError(new SKStatusResponse(SKStatusResponse.eResponseStatus.INVALID_PARAMS_ERROR));
                    
                return;
            }
            
			// Taken before the join request goes out, so estimateServerTime measures the round
			// trip from here.
			gameStartElapsed = SystemClock.elapsedRealtime(); // local tick count at join
            gameId = inGameId;
			pollErrorCount = 0;
            opponentClaimed = false;
			
			this.startListener = startGameListener;
			this.opponentsMovesListener = opponentsMovesListener;
			
			Request request = RequestFactory.joinRealTimeGame(inGameId,new ResponseHandler<SKRTStartResponseWrapper>(SKRTStartResponseWrapper.class, joinListener));
			RequestManager.getInstance().sendRequest(request);
        }
		
		private SKListenerInterface<SKRTStartResponseWrapper> joinListener = new RTStartFallbackListener(this,SKRealTimeTools.this);

        final int version = 1;
        
		/*
		 * Passes a payload of the current game on to the opponent moves
		 * listener, unless it holds no news or repeats an opponent claim
		 * that was already reported.
		 */
		private void handleOpponentPayload(SKRTPayloadResponse response){
		    String responseGameId = response.getGameId();
            // Drops responses for another game, and responses where either id is empty.
            if (StringUtils.isEmpty(gameId)
                || StringUtils.isEmpty(responseGameId)
                || !responseGameId.equals(gameId))
            {
                return;
            }
            
            eRTPlayerState playerState = response.getPlayerState();
            int opponentMoves = 0;
            if (response.getOpponentMoves() != null) {
            	opponentMoves = response.getOpponentMoves().size();
            }
            
            // Still playing and no new moves: nothing to report
            if (playerState == eRTPlayerState.PLAYING && opponentMoves == 0)
            {
                return;
            }
            
            synchronized (moveLock)
            {
                boolean isClaim = isOpponentClaim(playerState);
                // A repeated claim-only payload is suppressed once a claim has been reported. A
                // claim that arrives with moves still passes through.
                if (opponentClaimed && opponentMoves == 0 && isClaim)
                {
                    // The opponent's claim was already reported
                    return;
                }
                
                if (isClaim)
                {
                    opponentClaimed = true;
                }
            }
            
			// Called outside moveLock, so listener code never runs while holding the lock.
			if (opponentsMovesListener != null) {
				opponentsMovesListener.onResponse(response);
			}		
		}
		
		private SKListenerInterface<SKRTPayloadResponse> payloadListener = new RTPayloadListener(this,SKRealTimeTools.this);
        
        private SKListenerInterface<SKRTPayloadResponse> pollMovesListener = new RTPayloadUpdateListener(this,SKRealTimeTools.this);
		
		private void pollOpponentMoves()
		{
			synchronized(stateLock)
			{
				if (!pollingEnabled)
					return;
			}
			// The enabled check happens before this request. pollPayload makes no such check.
			Request request = RequestFactory.pollRealTimeMoves(gameId, new ResponseHandler<SKRTPayloadResponse>(SKRTPayloadResponse.class, pollMovesListener));
			RequestManager.getInstance().sendRequest(request);
		}
		
		private void pollPayload()
		{			
			Request request = RequestFactory.getRealTimePayload(gameId, new ResponseHandler<SKRTPayloadResponse>(SKRTPayloadResponse.class, payloadListener));
			RequestManager.getInstance().sendRequest(request);
		}
		
		private SKListenerInterface<SKRTStartResponseWrapper> gameStartListener = new RTStartListener(this,SKRealTimeTools.this);
		
		/*
		 * Requests the start information of the game.
		 */
		private void fetchGameStart()
		{	
		    Request request = RequestFactory.getRealTimeGameStart(gameId, new ResponseHandler<SKRTStartResponseWrapper>(SKRTStartResponseWrapper.class, gameStartListener));
			RequestManager.getInstance().sendRequest(request);
		}
		
		/*
		 * Send the terminate game request to the server.
		 */
        private void sendTerminateRequest()
        {
			RTStatusListener statusListener = new RTStatusListener(this);
			Request request = RequestFactory.terminateRealTimeGame(gameId, new ResponseHandler<SKStatusResponse>(SKStatusResponse.class, statusListener));
			RequestManager.getInstance().sendRequest(request);
        }
		
		/*
		 * If the game is no longer marked as created, reports the termination
		 * and notifies the server. Otherwise waits a second and polls for
		 * payloads again.
		 */
        private void terminateOrRetry()
        {
        	// Both listeners are told of the termination before the server has answered the
        	// terminate request.
        	synchronized(stateLock) {
				if (!gameCreated) {
					if (terminateListener != null)
			        {
			        	terminateListener.onResponse(new SKStatusResponse(SKStatusResponse.eResponseStatus.SUCCESS));
			        }
		            
			        if (startListener != null)
			        {
			        	startListener.onError(
			                new SKStatusResponse(SKStatusResponse.eResponseStatus.GAME_TERMINATED));
			        }
			            
		            sendTerminateRequest();
					return;
				}
        	}
        	
			// Polls again after a second, posted to the main thread so the caller is not blocked.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					pollPayload();
				}
			}, pollIntervalMs);
        }
		
		/*
		 * Ensure no polling requests will be performed
		 * from this point on. 
		 */
		void stopPolling()
		{	
			synchronized(stateLock) {
				pollingEnabled = false;
			}
		}
		
		/*
		 * Helpers
		 */
		private boolean isOpponentClaim(eRTPlayerState state)
        {
			return state == eRTPlayerState.OPPONENT_CLAIMED_LOSE
					|| state == eRTPlayerState.OPPONENT_CLAIMED_TIE
					|| state == eRTPlayerState.OPPONENT_CLAIMED_WIN;
        }
		
		private boolean isGameOver(eRTPlayerState state) {
			return state == eRTPlayerState.GAME_LOST
					|| state == eRTPlayerState.GAME_TIED
					|| state == eRTPlayerState.GAME_WON
					|| state == eRTPlayerState.GAME_ERROR;
		}
		
		/*
		 * Sends all queued moves in a single request, as long as
		 * the counter of sent batches is below maxRetries.
		 */
        private void flushPendingMoves()
        {
            // Read without a lock.
            if (retryCount >= maxRetries)
                return;
            
            Map<Long,List<PendingMove>> toFlush;
            
            synchronized (pendingLock)
            {
                if (pendingMoves.isEmpty())
                    return;
                
                // Copied and cleared under the lock, so sendPayload can queue new moves that wait
                // for the next flush.
                toFlush = new HashMap<Long,List<PendingMove>>(pendingMoves);
                pendingMoves.clear();
            }
            
            if (toFlush.size() == 0)
            {
                return;
            }
                 
            Map<Long, List<String>> payloads = new HashMap<Long, List<String>>();
            
            // Listeners are flattened in HashMap key order, not timestamp order.
            List<SKListenerInterface<SKStatusResponse>> listeners = new ArrayList<SKListenerInterface<SKStatusResponse>>();      
            
            for (Long pendingKey : toFlush.keySet())
            {             
                if (!payloads.containsKey(pendingKey)) {
                     payloads.put(pendingKey, new ArrayList<String>());
                }
 
                for (PendingMove pendingMove : toFlush.get(pendingKey))
                {
                    payloads.get(pendingKey).add(pendingMove.getPayload());
                    listeners.add(pendingMove.getListener());
                }
            }
            
            // Counted when a batch is sent, whatever its outcome.
            retryCount++;
            
            RTPayloadBroadcastListener payloadBatchListener = new RTPayloadBroadcastListener(this, listeners);             
            Request request = RequestFactory.sendRealTimePayloads(gameId, payloads, new ResponseHandler<SKRTPayloadResponse>(SKRTPayloadResponse.class, payloadBatchListener));
			RequestManager.getInstance().sendRequest(request);
        }

		public long getElapsedTime() {
			return SystemClock.elapsedRealtime() - startTime;
		}

		/*
		 * Accessors for the listeners in unnamed, which pass this instance as holder.
		 */
		public static SKListenerInterface<SKRTStartResponse> getStartListener(ActiveRealTimeService holder) { return holder.startListener; }
		public static SKListenerInterface<SKStatusResponse> getTerminateListener(ActiveRealTimeService holder) { return holder.terminateListener; }
		public static SKListenerInterface<SKRTPayloadResponse> getOpponentMovesListener(ActiveRealTimeService holder) { return holder.opponentsMovesListener; }
		public static void setGameId(ActiveRealTimeService holder, String gameId) { holder.gameId = gameId; }
		public static void setStartTime(ActiveRealTimeService holder, long startTime) { holder.startTime = startTime; }
		public static long getServerTime(ActiveRealTimeService holder, int processingTime) { return holder.estimateServerTime(processingTime); }
		public static Object getStateLock(ActiveRealTimeService holder) { return holder.stateLock; }
		public static boolean isGameCreated(ActiveRealTimeService holder) { return holder.gameCreated; }
		public static void setGameCreated(ActiveRealTimeService holder, boolean created) { holder.gameCreated = created; }
		public static boolean isPollingEnabled(ActiveRealTimeService holder) { return holder.pollingEnabled; }
		public static void setPollingEnabled(ActiveRealTimeService holder, boolean enabled) { holder.pollingEnabled = enabled; }
		public static void setGameStartElapsed(ActiveRealTimeService holder, long elapsed) { holder.gameStartElapsed = elapsed; }
		public static int getPollErrorCount(ActiveRealTimeService holder) { return holder.pollErrorCount; }
		public static void setPollErrorCount(ActiveRealTimeService holder, int counter) { holder.pollErrorCount = counter; }
		public static int nextPollErrorCount(ActiveRealTimeService holder) { return holder.pollErrorCount++; }
		public static void decrementRetryCount(ActiveRealTimeService holder) { holder.retryCount--; }
		public static boolean checkGameOver(ActiveRealTimeService holder, eRTPlayerState state) { return holder.isGameOver(state); }
		public static void dispatchPayload(ActiveRealTimeService holder, SKRTPayloadResponse response) { holder.handleOpponentPayload(response); }
		public static void runTerminateOrRetry(ActiveRealTimeService holder) { holder.terminateOrRetry(); }
		public static void runFlushPendingMoves(ActiveRealTimeService holder) { holder.flushPendingMoves(); }
		public static void runFetchGameStart(ActiveRealTimeService holder) { holder.fetchGameStart(); }
		public static void runPollOpponentMoves(ActiveRealTimeService holder) { holder.pollOpponentMoves(); }
		public static void runPollPayload(ActiveRealTimeService holder) { holder.pollPayload(); }
		public static void runStopPolling(ActiveRealTimeService holder) { holder.stopPolling(); }
	}
	
	 /**
	  * Used until a game is created or joined. createGame and joinGame always install an active
	  * service first, so its create and join methods are never called.
	  */
	 class IdleRealTimeService implements RealTimeService {
		private IdleRealTimeService(){}

		public void createGame(int fee, String gameDescription,String gameSettings, final SKListenerInterface<SKRTStartResponse> startGameListener,
				SKListenerInterface<SKRTPayloadResponse> opponentsMovesListener) {
			throw new IllegalStateException("should never be invoked");
		}

		public void terminatePendingGame(
				SKListenerInterface<SKStatusResponse> listener) {
			throwNotStarted();
		}

		public void claim(eRTPlayerClaim claim,
				SKListenerInterface<SKRTPayloadResponse> listener) {
			throwNotStarted();
		}

		public void sendPayload(String payload, long timeStamp,
				SKListenerInterface<SKStatusResponse> listener) {
			throwNotStarted();
		}

		public void joinGame(String gameId,
				SKListenerInterface<SKRTStartResponse> gameListener,
				SKListenerInterface<SKRTPayloadResponse> opponentsMovesListener) {
			throw new IllegalStateException("should never be invoked");
		}

		private void throwNotStarted() {
			throw new IllegalStateException("You must first call CreateGame or JoinGame");
		}

		public long getElapsedTime() {
			// Never reached, because throwNotStarted always throws.
			throwNotStarted();
			return 0;
		}
		
	}
	
}
