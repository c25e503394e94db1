package com.ixnovia.player;

/**
 * Picks the player core for a codec style. Only style 2, the Android MediaPlayer core, is built
 * here; any other style gives null, which PlayerControl reports as a failed create.
 */
public class PlayerFactory {
	public static AbstractPlayer get_player_core(int nCodecStyle) {
		if (nCodecStyle == 2) {
			return new AwesomePlayer();
		}
		return null;
	}
}
