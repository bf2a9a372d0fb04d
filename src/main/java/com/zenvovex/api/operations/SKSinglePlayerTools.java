package com.zenvovex.api.operations;

/**
 * Provides operations for single player games.
 */
public final class SKSinglePlayerTools {
	private static final SKSinglePlayerTools mInstance = new SKSinglePlayerTools();

	private SKSinglePlayerTools(){}

	static SKSinglePlayerTools getInstance(){
		return mInstance;
	}
}
