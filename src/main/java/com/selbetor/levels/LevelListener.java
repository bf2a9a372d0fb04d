/*
 * Empty interface that the level constructors accept and pass to their superclass.
 */
package com.selbetor.levels;

public interface LevelListener {
}
