package sk.minotra.snakesio.fx;

import android.media.MediaDataSource;
import android.media.MediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the music tracks and the sound effects through Android's MediaPlayer, each from its
 * resource's bytes.
 */
public class SoundManager {
	/** Resource paths of the music tracks, indexed by the Sounds.MUSIC_* ids. */
	private static final String[] MUSIC_FILES = { "/sounds/music_menu.wav", "/sounds/music_game.wav",
			"/sounds/music_result.wav" };

	/**
	 * Static because playSfx is static, so one setting covers every SoundManager.
	 */
	private static boolean bSoundOn = true;
	/** Effects still playing, so turning sound off can stop them. */
	static final List<MediaPlayer> effects = new ArrayList<MediaPlayer>();

	private boolean bMusicOn = true;
	MediaPlayer music;
	int iMusic = -1;

	/**
	 * Starts a music track; a loop count of -1 loops it for ever, any other plays it once.
	 * bGameMusic is true only for the game music; every track plays alike.
	 */
	public void Play(int iMusicId, int iLoopCount, boolean bGameMusic) {
		// The earlier track is released even when music is off, so there is never more than one
		// music player.
		Stop();
		if (!bMusicOn)
			return;
		music = create(MUSIC_FILES[iMusicId]);
		if (music != null) {
			iMusic = iMusicId;
			// Only -1 loops; any other count, 0 included, plays the track once.
			music.setLooping(iLoopCount == -1);
			music.start();
		}
	}

	public void Stop() {
		if (music != null) {
			music.release();
			music = null;
			iMusic = -1;
		}
	}

	/** Off stops the music and keeps later Play calls silent. */
	public void SetMusicOn(boolean bOn) {
		bMusicOn = bOn;
		if (!bOn)
			Stop();
	}

	/** Off stops the effects that play and keeps later ones silent. */
	public void SetSoundOn(boolean bOn) {
		bSoundOn = bOn;
		if (!bOn) {
			// This is the same lock the completion listeners take when they remove and release
			// their own player.
			synchronized (effects) {
				for (MediaPlayer player : effects)
					player.release();
				effects.clear();
			}
		}
	}

	/** Plays an effect once, while sound is on. */
	public static void playSfx(String file) {
		if (!bSoundOn)
			return;
		final MediaPlayer player = create(file);
		if (player == null)
			return;
		synchronized (effects) {
			effects.add(player);
		}
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				synchronized (effects) {
					// remove is true only while the player is still listed, so a player that
					// SetSoundOn has already released is not released twice.
					if (effects.remove(mp))
						mp.release();
				}
			}
		});
		player.start();
	}

	/** A prepared player over the resource's bytes, or null when it can't be played. */
	private static MediaPlayer create(String file) {
		try (InputStream in = SoundManager.class.getResourceAsStream(file)) {
			if (in == null)
				return null;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads until the stream reports its end.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			final byte[] data = out.toByteArray();
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(new MediaDataSource() {
				public int readAt(long position, byte[] buffer, int offset, int size) {
					// -1 tells MediaPlayer that the end of the data is reached.
					if (position >= data.length)
						return -1;
					// Never copies past the end: with 100 bytes, position 96 and size 4096, it
					// copies 4.
					int count = (int) Math.min(size, data.length - position);
					System.arraycopy(data, (int) position, buffer, offset, count);
					return count;
				}

				public long getSize() {
					return data.length;
				}

				public void close() {
				}
			});
			player.prepare();
			return player;
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}
}
