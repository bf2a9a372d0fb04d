package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKApplication;
import com.zenvovex.api.responses.SKBase;
import com.zenvovex.api.responses.SKStatusResponse;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

import server.GameServer;
import unnamed.RequestManager;

/** The SDK as a caller starts it in the tests: against the server stand-in on 127.0.0.1. */
public final class Sdk {
	private static GameServer server;

	private Sdk() {}

	/** The stand-in, started once for the whole run; the SDK's base URL points at it. */
	public static GameServer server() {
		try {
			if (server == null) server = GameServer.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		RequestManager.getInstance().setBaseUrl(server.baseUrl());
		return server;
	}

	/** Initialises the SDK on this test's application, as the device with the given id. */
	public static Application init(String deviceId) {
		server();
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
		SKApplication.getInstance().init(app, "app", "key", "secret", "1.0", 8);
		return app;
	}

	/** Initialises the SDK and logs in silently by device id. */
	public static Application login(String deviceId) {
		Application app = init(deviceId);
		Answer<SKStatusResponse> answer = new Answer<SKStatusResponse>();
		SKApplication.getInstance().login(app, answer);
		await(() -> answer.calls > 0);
		if (answer.response == null) throw new IllegalStateException("login failed");
		return app;
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Makes a call with a new Answer and waits until it is answered. */
	public static <T extends SKBase> Answer<T> call(Consumer<Answer<T>> call) {
		Answer<T> answer = new Answer<T>();
		call.accept(answer);
		await(() -> answer.calls > 0);
		return answer;
	}

	/** A listener that keeps what it was answered. */
	public static class Answer<T extends SKBase> implements SKListenerInterface<T> {
		public volatile T response;
		public volatile SKStatusResponse error;
		public volatile int calls;

		@Override
		public void onResponse(T response) {
			this.response = response;
			calls++;
		}

		@Override
		public void onError(SKStatusResponse error) {
			this.error = error;
			calls++;
		}
	}
}
