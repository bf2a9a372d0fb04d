package com.selbetor.core;

/**
 * Basic view for some animation events. The main difference of view on
 * activities is about <code>getThread</code> function. Thread must be
 * initialized all desired parameters for animation loop and must be inherited
 * from {@link AnimationThread}.
 * 
 * @param <T>
 *            any class that is inherited from {@link AnimationThread}.
 */
public interface AnimationView<T extends AnimationThread> {
	/**
	 * Set thread for current view.
	 * 
	 * @param th
	 *            associated with current view.
	 */
	void setThread(T th);

	/**
	 * Get thread for current view. The thread has been inherited from
	 * {@link AnimationThread} class.
	 * 
	 * @return current thread.
	 */
	T getThread();
}
