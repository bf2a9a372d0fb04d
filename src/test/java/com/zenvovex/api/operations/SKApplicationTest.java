package com.zenvovex.api.operations;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import com.zenvovex.api.responses.SKGetPersistentDataResponse;
import com.zenvovex.api.responses.SKStatusResponse;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import support.Sdk;
import unnamed.AuthState;

@RunWith(RobolectricTestRunner.class)
public class SKApplicationTest {
	/**
	 * The singleton is shared by every test, so each test re-initialises it through Sdk before
	 * using it.
	 */
	private final SKApplication sk = SKApplication.getInstance();

	@Test
	public void initFillsTheDataOrOnlyWarns() throws Exception {
		Application app = Sdk.init("dev-s1");
		SKApplicationData data = SKApplicationData.getInstance();
		assertEquals("app", data.getAppId());
		assertEquals("dev-s1", data.getDeviceId());
		assertNotNull(sk.getGameManager());

		// As in a new process: an empty key shows the warning and initialises nothing
		Field initialized = SKApplicationData.class.getDeclaredField("initialized");
		// The field is private, and setting it back to false lets init run again on the same
		// singleton, as it would in a new process.
		initialized.setAccessible(true);
		initialized.set(data, false);
		sk.init(app, "app", "", "secret", "1.0", 8);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(sk.getGameManager());
		// With nothing initialised, login answers with an error of status 100 instead of a
		// response.
		assertEquals(100, Sdk.<SKStatusResponse>call(a -> sk.login(app, a)).error.getStatusCode());
		// A null Application makes init throw IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> sk.init(null, "app", "key", "secret", "1.0", 8));
	}

	@Test
	public void loginByDeviceOrCredentialsThenLogout() {
		Application app = Sdk.init("dev-s2");
		// With no stored credentials, login goes by device id and names the player with a Player
		// prefix, which the toast greets.
		assertEquals(0, Sdk.<SKStatusResponse>call(a -> sk.login(app, a)).response.getStatusCode());
		String player = sk.getUserManager().getCurrentUsername();
		assertTrue(sk.isLoggedIn() && player.startsWith("Player"));
		assertEquals("Hello " + player + "!", ShadowToast.getTextOfLatestToast());

		// Stored credentials take over the next login, so the current user becomes ann.
		AuthState.getInstance().storeCredentials("ann", "pw");
		Sdk.<SKStatusResponse>call(a -> sk.login(app, a));
		assertEquals("ann", sk.getUserManager().getCurrentUsername());
		assertEquals(0, Sdk.<SKStatusResponse>call(sk::logout).response.getStatusCode());
		// Logout clears the session and the stored credentials, so neither is left for the next
		// login.
		assertFalse(sk.isLoggedIn() || AuthState.getInstance().hasStoredCredentials());
		assertNull(sk.getUserManager().getCurrentUsername());

		// A wrong password drops the credentials and opens the login screen
		AuthState.getInstance().storeCredentials("ann", "wrong");
		// The answer is not awaited here; the test waits instead for the wrong credentials to be
		// dropped.
		sk.login(app, new Sdk.Answer<SKStatusResponse>());
		Sdk.await(() -> !AuthState.getInstance().hasStoredCredentials());
		assertFalse(sk.isLoggedIn());
		assertNotNull(shadowOf(app).getNextStartedActivity());

		// With no active network, login fails with status 108 and the toast asks for a connection.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals(108, Sdk.<SKStatusResponse>call(a -> sk.login(app, a)).error.getStatusCode());
		assertEquals("Internet connection required", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void persistentDataIsStoredReadAndDeleted() {
		Sdk.login("dev-s3");
		// A device that has stored nothing gets null data, not an empty string.
		assertNull(Sdk.<SKGetPersistentDataResponse>call(sk::getPersistentData).response.getData());
		Sdk.<SKStatusResponse>call(a -> sk.storePersistentData("level=4", a));
		assertEquals("level=4", Sdk.<SKGetPersistentDataResponse>call(sk::getPersistentData).response.getData());
		assertEquals(0, Sdk.<SKStatusResponse>call(sk::deletePersistentData).response.getStatusCode());
		assertNull(Sdk.<SKGetPersistentDataResponse>call(sk::getPersistentData).response.getData());
	}
}
