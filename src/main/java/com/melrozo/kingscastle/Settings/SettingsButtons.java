/*
 * Holds the shared pause-screen toggle buttons, each bound to one flag in Settings. A button's
 * action flips its flag and then repaints the button with getPaintFor, so light gray marks an
 * enabled option and dark gray a disabled one. Each button's first paint comes from its flag's
 * value when this class is loaded. The static block after each declaration then configures and
 * shows that button.
 */
package com.melrozo.kingscastle.Settings;

import android.graphics.Paint;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.ui.PauseScreenUtils;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Settings;

public class SettingsButtons {
	/**
	 * The paint is read once here at class load. If Settings.showHealthBar changes by other means,
	 * this button keeps its old colour until its own action runs.
	 */
	public final static AndroidButton toggleHealthBarsButton = new AndroidButton(null, "Show Health Bars", getPaintFor(Settings.showHealthBar)) {

		@Override
		public boolean doAction() {
			Settings.toggleHealthBars();
			// The repaint follows the toggle, so the colour matches the new flag value. Reading
			// the flag before toggling would show the opposite state.
			setPaint(getPaintFor(Settings.showHealthBar));
			return true;
		}
	};
	static {
		toggleHealthBarsButton.setPressOn(1);
		toggleHealthBarsButton.setVisible(true);
	}

	public final static AndroidButton toggleSmoothFogOfWarButton = new AndroidButton(null, "Smooth Fog", getPaintFor(Settings.showSmoothFogOfWar)) {

		@Override
		public boolean doAction() {
			Settings.toggleSmoothFogOfWar();
			setPaint(getPaintFor(Settings.showSmoothFogOfWar));
			return true;
		}
	};
	static {
		toggleSmoothFogOfWarButton.setPressOn(1);
		toggleSmoothFogOfWarButton.setVisible(true);
	}

	public final static AndroidButton toggleMuteSoundsButton = new AndroidButton(null, "Mute Sounds", getPaintFor(Settings.muteSounds)) {

		@Override
		public boolean doAction() {
			Settings.toggleMuteSounds();
			setPaint(getPaintFor(Settings.muteSounds));
			return true;
		}
	};
	static {
		toggleMuteSoundsButton.setPressOn(1);
		toggleMuteSoundsButton.setVisible(true);
	}

	public final static AndroidButton toggleMuteMusicButton = new AndroidButton(null, "Mute Music", getPaintFor(Settings.muteMusic)) {

		@Override
		public boolean doAction() {
			Settings.toggleMuteMusic();
			// Playback follows the new flag at once: muting stops the current level's music and
			// unmuting restarts it. KingsCastle.level must therefore be set whenever this button
			// can be pressed.
			if (Settings.muteMusic) {
				KingsCastle.level.stopMusic();
			} else {
				KingsCastle.level.startMusic();
			}
			setPaint(getPaintFor(Settings.muteMusic));
			return true;
		}
	};
	static {
		toggleMuteMusicButton.setPressOn(1);
		toggleMuteMusicButton.setVisible(true);
	}

	public final static AndroidButton showPathsButton = new AndroidButton(null, "Show Paths", getPaintFor(Settings.showPath)) {

		@Override
		public boolean doAction() {
			Settings.toggleShowPath();
			setPaint(getPaintFor(Settings.showPath));
			return true;
		}
	};
	static {
		showPathsButton.setPressOn(1);
		showPathsButton.setVisible(true);
	}

	public final static AndroidButton showVectorsButton = new AndroidButton(null, "Show Vectors", getPaintFor(Settings.showVectors)) {

		@Override
		public boolean doAction() {
			Settings.toggleShowVectors();
			setPaint(getPaintFor(Settings.showVectors));
			return true;
		}
	};
	static {
		showVectorsButton.setPressOn(1);
		showVectorsButton.setVisible(true);
	}

	public final static AndroidButton showFogOfWarButton = new AndroidButton(null, "Fog Of War", getPaintFor(Settings.showFogOfWar)) {

		@Override
		public boolean doAction() {
			// Flips the public flag in place instead of calling a Settings toggle method as the
			// other buttons do.
			Settings.showFogOfWar = !Settings.showFogOfWar;
			setPaint(getPaintFor(Settings.showFogOfWar));
			return true;
		}
	};
	static {
		showFogOfWarButton.setPressOn(1);
		showFogOfWarButton.setVisible(true);
	}

	/**
	 * Shared colour rule for every button here: true maps to PauseScreenUtils.lightGray and false
	 * to darkGray.
	 */
	protected static Paint getPaintFor(boolean on) {
		return (on ? PauseScreenUtils.lightGray : PauseScreenUtils.darkGray);
	}

	/**
	 * Private, so the class serves only as a holder of its static buttons.
	 */
	private SettingsButtons() {
	}

}
