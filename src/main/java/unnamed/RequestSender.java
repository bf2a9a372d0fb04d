/*
 * Builds a request from a JSON string and a code, with no response handler, and sends it.
 */
package unnamed;

public class RequestSender {
	
	public static void sendRequest(String json, int code) {
		final Request request = RequestFactory.create(json, code, null);
		RequestManager.getInstance().send(request);
	}

}
