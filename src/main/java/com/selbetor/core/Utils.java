/*
 * Builds state keys from the shared prefix, the object's simple class name and a field name, for
 * example WildWestScorescore for Score.
 */
package com.selbetor.core;

public class Utils {
	public static String getKey(Object obj, String name){
		StringBuffer buffer = new StringBuffer();
		buffer.append(Storable.KEY);
		buffer.append(obj.getClass().getSimpleName());
		buffer.append(name);
		return buffer.toString();
	}
	
}
