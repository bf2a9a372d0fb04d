package unnamed;

import static org.junit.Assert.*;

import com.zenvovex.api.operations.SKApplication;
import com.zenvovex.api.operations.SKApplicationData;
import com.zenvovex.api.responses.SKGetPersistentDataResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Sdk;

@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {
	private Sdk.Answer<SKGetPersistentDataResponse> answer;
	private Request request;

	/**
	 * A fresh Answer and request for each body, so the assertions see only that body's outcome.
	 */
	private void deliver(String body) {
		answer = new Sdk.Answer<SKGetPersistentDataResponse>();
		request = RequestFactory.getPersistentData(new ResponseHandler<SKGetPersistentDataResponse>(SKGetPersistentDataResponse.class, answer));
		request.deliver(body);
	}

	private static String status(int code) {
		return "{\"message\":{\"type\":\"StatusResponse\",\"status_code\":" + code + "}}";
	}

	@Test
	public void answersAndErrorsReachTheListenerOnce() {
		Sdk.login("dev-s11");
		deliver(status(4));
		// A second delivery to the same request must not reach the listener: calls stays 1 and the
		// error stays 4.
		request.deliver(status(0));
		assertEquals(4, answer.error.getStatusCode());
		assertEquals(1, answer.calls);
		deliver("");
		assertEquals(104, answer.error.getStatusCode());
		deliver("{oops");
		assertEquals(105, answer.error.getStatusCode());
		deliver(status(1));
		// This case is answered only after the main looper runs, so the test waits for the call.
		Sdk.await(() -> answer.calls > 0);
		assertEquals("GetPersistentDataResponse", answer.response.getType());
	}

	@Test
	public void unknownTokenLogsInAgainOrAnswersNotLoggedIn() {
		Sdk.login("dev-s11b");
		SKApplication sk = SKApplication.getInstance();
		SKApplicationData.getInstance().setToken("stale");
		assertNotNull(Sdk.<SKGetPersistentDataResponse>call(sk::getPersistentData).response);
		assertNotEquals("stale", SKApplicationData.getInstance().getToken());

		// Once the device is marked compromised, the same stale token gives error 106 instead of a
		// new login.
		AuthState.getInstance().markDeviceCompromised();
		SKApplicationData.getInstance().setToken("stale");
		assertEquals(106, Sdk.<SKGetPersistentDataResponse>call(sk::getPersistentData).error.getStatusCode());
	}
}
