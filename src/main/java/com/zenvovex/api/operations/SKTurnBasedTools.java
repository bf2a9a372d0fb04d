package com.zenvovex.api.operations;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.responses.SKStatusResponse;

/**
 * Provides operations for turn-based games.
 */
public final class SKTurnBasedTools {
	private static final SKTurnBasedTools mInstance = new SKTurnBasedTools();

	/**
	 * Guards mGameReconnect and mDeveloperTerminateListener.
	 */
	public static Object mStateChangeLock = new Object();
	/**
	 * While true, a wait for the game's start that ends without a guest is sent again; while
	 * false, it ends the game.
	 */
	public boolean mGameReconnect;
	/**
	 * Told whether a pending game could be terminated.
	 */
	public SKListenerInterface<SKStatusResponse> mDeveloperTerminateListener;

	private SKTurnBasedTools(){
	}

	/**
	 * Provides access to the single instance of this class
	 * @return An instance of the class.
	 */
	public static SKTurnBasedTools getInstance(){
		return mInstance;
	}
}
