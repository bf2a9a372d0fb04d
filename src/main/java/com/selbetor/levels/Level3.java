/*
 * Level 3 of a two-layer level: the constructor fills eight cowboy positions and sizes the cowboy
 * array to match, getKillZones supplies one rectangle per position in the same order, and
 * loadImages fetches the background and overlay pictures through the picture manager given to the
 * constructor. Both timing getters return fixed values.
 */
package com.selbetor.levels;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.bopchim.R;
import com.selbetor.core.PictureManager;
import com.selbetor.cowboys.Cowboy;

class Level3 extends DoubleLayerLevel {
    public Level3(PictureManager pictureManager, LevelListener listener) {
        super(listener);
        mPictureManager = pictureManager;

        // Eight entries in two groups of four, matched by count and order to the eight rectangles
        // in getKillZones.
        cowboysPositions = new CowboyPosition[] {
				new CowboyPosition(150, 35, -1, 0),
				new CowboyPosition(251, 40, -1, 0),
				new CowboyPosition(334, 52, -1, 0),
				new CowboyPosition(354, 60, 0, 0),
				
				new CowboyPosition(81, 143, 0, 0),
				new CowboyPosition(199, 149, -1, 0),
				new CowboyPosition(295, 147, -1, 0),
				new CowboyPosition(362, 140, -1, 0)
        };

		// Starts as eight null slots, one for each position.
		cowboysArray = new Cowboy[cowboysPositions.length];
		
        state = 2;
        mCurrentLevel = 3;
    }

    @Override
    protected Rect[] getKillZones() {
		return new Rect[] {
				new Rect(136, 39, 165, 68),
				new Rect(233, 41, 273, 77),
				new Rect(322, 54, 348, 85),
				new Rect(383, 65, 390, 90),

				new Rect(83, 145, 134, 194),
				new Rect(184, 155, 217, 189),
				new Rect(281, 154, 311, 178),
				new Rect(354, 148, 374, 169)
        };
    }
    
    public long getTimeBetweenCowboys(){
    	return 1400;
    }
    
    public long getCowboysLiveTime(){
    	return 800;
    }
    
    /**
     * Touch events are ignored at this level.
     */
    public void onTouchEvent(MotionEvent event) {}

    /**
     * Relies on mPictureManager, which the constructor sets before anything else.
     */
    public void loadImages() {
        backgroundImage = mPictureManager.getPicture(R.drawable.level3);
        buildingImage = mPictureManager.getPicture(R.drawable.level3up);
    }
}
