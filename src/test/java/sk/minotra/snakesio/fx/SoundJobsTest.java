/*
 * Drives the running app to the menu, the game and a crash, and checks SoundManager's current
 * track, its player and the list of playing effects. Reads go through waitFor, which polls under
 * the canvas lock, or under the effects list's own lock, the same lock SoundManager uses.
 */
package sk.minotra.snakesio.fx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static sk.minotra.snakesio.Host.*;
import static sk.minotra.snakesio.screen.GameJobsTest.*;

import org.junit.Test;

import sk.minotra.snakesio.Host;
import sk.minotra.snakesio.MainCanvas;
import sk.minotra.snakesio.Sounds;

/**
 * Music and effects as the screens play them, and the interruption that stops and restarts them.
 */
public class SoundJobsTest extends Host {
	static SoundManager sound() {
		return MainCanvas.soundManager;
	}

	/**
	 * False if that track isn't playing within waitFor's 20 s.
	 */
	static boolean playing(int iMusic) {
		return waitFor(() -> sound().iMusic == iMusic && sound().music.isPlaying());
	}

	static int effects() {
		synchronized (SoundManager.effects) {
			return SoundManager.effects.size();
		}
	}

	@Test
	public void menuMusicAndEffectsFollowTheSettings() {
		toMenu();
		assertTrue(playing(Sounds.MUSIC_MENU));
		int iEffects = effects();
		openSettings();
		assertTrue(effects() > iEffects);
		tapSound();
		// Turning sound off releases and clears every effect at once.
		assertEquals(0, effects());
		tapMusic();
		// Turning music off releases the player and sets it to null.
		assertNull(sound().music);
		tapMusic();
		assertTrue(playing(Sounds.MUSIC_MENU));
		assertEquals(0, effects());
	}

	@Test
	public void gameMusicLoopsDuringPlayAndResultMusicFollowsACrash() {
		toPlay();
		assertTrue(playing(Sounds.MUSIC_GAME));
		// Looping is set only for a loop count of -1.
		assertTrue(sound().music.isLooping());
		crashPlayer();
		assertTrue(playing(Sounds.MUSIC_RESULT));
	}

	@Test
	public void interruptionStopsSoundPausesLivePlayAndRestartsTheScreensMusic() {
		toPlay();
		controller.pause().stop();
		assertNull(sound().music);
		assertTrue(canvas().isInterrupted());
		controller.restart().resume();
		assertFalse(canvas().isInterrupted());
		assertTrue(on(2, 2));
		assertTrue(playing(Sounds.MUSIC_MENU));
	}
}
