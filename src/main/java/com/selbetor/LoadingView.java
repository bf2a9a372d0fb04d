/*
 * Hosts a LoadingThread on its own surface, handing it the surface holder and the hosting context,
 * which must implement Game.
 */
package com.selbetor;

import android.content.Context;
import android.util.AttributeSet;

import com.selbetor.core.AbstractAnimationView;
import com.selbetor.core.Game;
import com.selbetor.core.LoadingThread;

public class LoadingView extends AbstractAnimationView<LoadingThread> {

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setThread(new LoadingThread(getSurfaceHolder(), (Game) context));
	}

}
