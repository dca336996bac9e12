package com.music.listen.tt.api;

/**
 * A response of SCEndpointInterface; no code reads its members yet.
 */
public class Music {
}
