package unnamed;

public class RequestSender {
	
	public static void sendRequest(String json, int token) {
		final Request request = RequestFactory.create(json, token, null);
		RequestManager.getInstance().send(request);
	}

}
