/*
 * Declares an empty class with no fields or methods.
 */
package com.music.listen.tt.player;

public class MusicBroad {}
