package com.seldavel;

/**
 * What TransFormCtrl.prepare needs to open the play and edit controls: the media url, the
 * transcode source, thumbnail and size settings that go into the edit attributes, the preferred
 * control (0 play, 1 edit), and the codec style of each control plus the edit media type.
 */
public interface TransFormParam
{
	String get_url();

	String get_trs_url();

	String get_picpath();

	int get_start_time();

	int get_end_time();

	int get_thumb_gap();

	int get_cache_level();

	int get_trs_width();

	int get_trs_height();

	int get_prefer();

	int get_play_codec();

	int get_edit_codec();

	int get_edit_mediatype();
}
