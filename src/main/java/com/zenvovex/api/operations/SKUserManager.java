package com.zenvovex.api.operations;

/**
 * Holds the name of the logged in user.
 */
public final class SKUserManager {
	private static final SKUserManager mInstance = new SKUserManager();

	private SKUserManager(){}

	static SKUserManager getInstance(){
		return mInstance;
	}

	private String currentUserName;

	/**
	 * @return the name of the logged in user, or null when nobody is logged in
	 */
	public String getCurrentUsername() {
		return currentUserName;
	}

	public void setCurrentUserName(String p_user_name) {
		currentUserName = p_user_name;
	}

	public void clearCurrentUserName() {
		currentUserName = null;
	}
}
