/*
 * Desktop entry point that opens a 540 by 960 window at 60 frames per second and runs LiveScene,
 * with the mouse wheel standing in for home-screen swipes.
 */
package com.cyvevel.fairytale;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.MathUtils;

/**
 * Runs the scene in a portrait window. The one optional argument is a settings file. The mouse
 * wheel moves between five home screens, as a phone sends the wallpaper offsets 0, 0.25 ... 1.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Fairytale");
		config.setWindowedMode(540, 960);
		config.setForegroundFPS(60);
		new Lwjgl3Application(new LiveScene(args.length > 0 ? args[0] : null) {

			/** The home screen shown, 0 to 4. */
			private int screen;

			@Override
			public boolean scrolled(float amountX, float amountY) {
				// signum makes each wheel event one screen whatever its size: at screen 2 a
				// positive amountY gives screen 3 and offset 0.75, and clamp stops at 0 and 4.
				screen = MathUtils.clamp(screen + (int) Math.signum(amountY), 0, 4);
				offsetChange(screen / 4f, 0, 0.25f, 0, 0, 0);
				return true;
			}

			@Override
			public void resize(int width, int height) {
				super.resize(width, height);
				// A launcher sends the offset again once the surface changes size.
				offsetChange(screen / 4f, 0, 0.25f, 0, 0, 0);
			}
		}, config);
	}
}
