package com.selbetor;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selbetor.core.AbstractAnimationView;
import com.selbetor.core.Game;
import com.selbetor.core.MainThread;

public final class MainView extends AbstractAnimationView<MainThread> {

    public MainView (Context context, AttributeSet attrs) {
        super(context, attrs);
		setThread(new MainThread(getSurfaceHolder(), (Game) context));
    }
    
    /**
     * Starts the game thread.
     */
    public void restart() {
    	getThread().start();
    }

    /**
     * Starts a new game, or resumes the game if it is paused.
     */
    public void startGame(boolean isResumeGame) {
    	// A new game always starts. A resume request goes through only when the thread reports
    	// paused, so resuming a running game changes nothing.
    	if( getThread().getPaused() || ! isResumeGame ) {
    		getThread().startGame(isResumeGame);    		
    	}
    }
    
    /**
     * Starts a new game.
     */
    public void replay() {
    	getThread().startGame(false);
    }
    
    /**
     * Super is not called, so focus changes never reach the base view's handler and never pause
     * the thread.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
    	// Don't need to pause the game when it does not get focus
    }

    public boolean onTouchEvent(MotionEvent e) {
        return getThread().onTouchEvent(e);
    }

    /**
     * Restores game state from the indicated Bundle.
     */
	public void restoreState(Bundle savedInstanceState) {
		getThread().restoreState(savedInstanceState);
	}

	public void onPause() {
		getThread().setPause(true);
	}

	public void saveState(Bundle outState) {
		getThread().saveState(outState);
	}
}
