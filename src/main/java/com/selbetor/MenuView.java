/*
 * Builds a row of two buttons in code: Play asks the hosting Game to start a game, and Leaderboard
 * opens the score screen through WildWestActivity.
 */
package com.selbetor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selbetor.core.Game;

/**
 * The menu: "Play" starts a game, "Leaderboard" shows the leader board.
 */
public class MenuView extends LinearLayout {

	/**
	 * Both click handlers capture this context, and it must be the Game activity, because Play
	 * casts it to Game when tapped.
	 */
	public MenuView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		Button play = new Button(context);
		play.setText("Play");
		play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Game) context).startGame();
			}
		});
		addView(play);
		Button leaderboard = new Button(context);
		leaderboard.setText("Leaderboard");
		leaderboard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WildWestActivity.showScore(context, false, 0);
			}
		});
		// Buttons show in the order they are added, so Play comes first.
		addView(leaderboard);
	}
}
