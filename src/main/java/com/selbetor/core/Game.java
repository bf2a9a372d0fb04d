package com.selbetor.core;

/**
 * Basic interface for all games, giving access to the picture and sound
 * managers.
 * 
 */
public interface Game {
	/**
	 * Start game call from the main activity.
	 */
	void startGame();

	/**
	 * Get current picture manager to the game.
	 * 
	 * @return {@link PictureManager}.
	 */
	PictureManager getPictureManager();

	/**
	 * Get sound manager for current game.
	 * 
	 * @return sound manager.
	 */
	SoundManager getSoundManager();
}
