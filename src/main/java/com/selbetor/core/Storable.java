/*
 * Contract for objects that write their state to an Android Bundle and read it back.
 */
package com.selbetor.core;

import android.os.Bundle;

public interface Storable {
	public static final String KEY = "WildWest";
	public void restoreState(Bundle map);
	public void saveState(Bundle map);
	
}
