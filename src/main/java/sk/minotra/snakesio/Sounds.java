/*
 * Fixes integer ids for the sounds: each SFX_ value is the index of its file in GAME_SOUND_FILES,
 * 0 to 14 for the 15 paths, and each MUSIC_ value indexes SoundManager's three-track table.
 */
package sk.minotra.snakesio;

/**
 * Sound effect indices into GAME_SOUND_FILES, and the music track ids SoundManager plays.
 */
public class Sounds {
	public static final int SFX_YES = 0;
	public static final int SFX_NO = 1;
	public static final int SFX_CLICK = 2;
	public static final int SFX_TURN_CLICK = 3;
	public static final int SFX_ACCELERATE = 4;
	public static final int SFX_DECCELERATE = 5;
	public static final int SFX_EAT_BALL_1 = 6;
	public static final int SFX_EAT_BALL_2 = 7;
	public static final int SFX_EAT_BALL_3 = 8;
	public static final int SFX_EAT_BIG_BALL = 9;
	public static final int SFX_PLAYER_CRASH = 10;
	public static final int SFX_COMPUTER_CRASH = 11;
	public static final int SFX_RESULT_LENGTH = 12;
	public static final int SFX_RESULT_PLACE = 13;
	public static final int SFX_RECORD = 14;

	/**
	 * Order is the contract: entry i belongs to the constant of value i, e.g. SFX_CLICK 2 is
	 * click.wav.
	 */
	public static final String[] GAME_SOUND_FILES = { "/sounds/yes.wav", "/sounds/no.wav",
			"/sounds/click.wav", "/sounds/turn_click.wav", "/sounds/accelerate.wav",
			"/sounds/deccelerate.wav", "/sounds/eat_ball_1.wav", "/sounds/eat_ball_2.wav",
			"/sounds/eat_ball_3.wav", "/sounds/eat_big_ball.wav", "/sounds/player_crash.wav",
			"/sounds/computer_crash.wav", "/sounds/result_length.wav", "/sounds/result_place.wav",
			"/sounds/record.wav" };

	/**
	 * While music is on, Play indexes its table with these ids before any check, so a value
	 * outside 0 to 2 throws there.
	 */
	public static final int MUSIC_MENU = 0;
	public static final int MUSIC_GAME = 1;
	public static final int MUSIC_RESULT = 2;
}
