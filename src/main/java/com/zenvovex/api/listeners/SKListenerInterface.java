package com.zenvovex.api.listeners;

import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKStatusResponse;

/**
 * Receives the result of an SDK operation, on the main thread.
 */
public interface SKListenerInterface<T extends SKBase> {

	/**
	 * Called with the server's answer when the operation succeeded.
	 */
	void onResponse(T response);

	/**
	 * Called with the status when the operation failed.
	 */
	void onError(SKStatusResponse error);
}
