/*
 * Level 4 is laid out like Level 3, with other coordinates and its own pictures: eight positions,
 * eight matching kill rectangles, and a shorter gap between cowboys.
 */
package com.selbetor.levels;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.bopchim.R;
import com.selbetor.core.PictureManager;
import com.selbetor.cowboys.Cowboy;

class Level4 extends DoubleLayerLevel {
    public Level4(PictureManager pictureManager, LevelListener listener) {
        super(listener);
        mPictureManager = pictureManager;

        // Eight positions in two groups of four, like the rectangles in getKillZones.
        cowboysPositions = new CowboyPosition[] {
				new CowboyPosition(292, 7, -1, 0),
				new CowboyPosition(94, 112, -1, 0),
				new CowboyPosition(192, 118, -1, 0),
				new CowboyPosition(151, 225, -1, 0),
				
				new CowboyPosition(388, 107, -1, 0),
				new CowboyPosition(347, 227, -1, 0),
				new CowboyPosition(410, 200, -1, 0),
				new CowboyPosition(459, 15, -1, 0)
        };

		// Sized from the positions array, so it stays in step if entries are added or removed.
		cowboysArray = new Cowboy[cowboysPositions.length];
		
        state = 2;
        mCurrentLevel = 4;
    }

    @Override
    protected Rect[] getKillZones() {
		// A new array is built on each call, and entry i lines up with cowboysPositions[i] by
		// order.
		return new Rect[] {
				new Rect(272, 8, 308, 47),
				new Rect(83, 111, 106, 154),
				new Rect(180, 119, 206, 167),
				new Rect(139, 226, 165, 270),

				new Rect(377, 110, 401, 150),
				new Rect(337, 233, 357, 267),
				new Rect(401, 204, 423, 237),
				new Rect(447, 18, 471, 45)
        };
    }
    
    /**
     * 1000 here against 1400 in Level 3, so cowboys come more often while each still lives 800.
     */
    public long getTimeBetweenCowboys(){
    	return 1000;
    }
    
    public long getCowboysLiveTime(){
    	return 800;
    }
    
    /**
     * No touch handling at this level.
     */
    public void onTouchEvent(MotionEvent event) {}

    public void loadImages() {
        backgroundImage = mPictureManager.getPicture(R.drawable.level4);
        buildingImage = mPictureManager.getPicture(R.drawable.level4up);
    }
}
