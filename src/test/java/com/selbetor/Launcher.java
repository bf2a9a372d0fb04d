package com.selbetor;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovex.api.operations.SKApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import support.Sdk;

/**
 * The start command, `mvn test -Dtest=Launcher`: starts the server stand-in and WildWestActivity
 * under Robolectric and writes what the screen shows, the splash then the menu once the splash's
 * 2 s fade has ended, to PNG files under target/, printing their paths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void start() throws IOException {
		System.out.println("Server stand-in at " + Sdk.server().baseUrl());
		// A device has an id, which the game's silent login uses; Robolectric leaves it empty.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "launcher");
		// Frames wait for the clock, so the first one shows the splash before the fade runs.
		ShadowChoreographer.setPaused(true);
		View decor = Robolectric.buildActivity(WildWestActivity.class).setup().get().getWindow().getDecorView();
		ShadowLooper.idleMainLooper(100, MILLISECONDS);
		write(frame(decor), "splash");
		ShadowChoreographer.setPaused(false);
		ViewGroup layout = (ViewGroup) ((ViewGroup) decor.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < 50 && layout.getChildAt(0) instanceof SplashView; i++) {
			ShadowLooper.idleMainLooper(100, MILLISECONDS);
		}
		// Android's next frame drops the faded splash; Robolectric draws no frames, so it is done here.
		layout.clearDisappearingChildren();
		write(frame(decor), "menu");
		Sdk.await(() -> SKApplication.getInstance().isLoggedIn());
		System.out.println("Logged in as " + SKApplication.getInstance().getUserManager().getCurrentUsername());
	}

	private static Bitmap frame(View decor) {
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static void write(Bitmap bitmap, String name) throws IOException {
		File file = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + file.getAbsolutePath());
	}
}
