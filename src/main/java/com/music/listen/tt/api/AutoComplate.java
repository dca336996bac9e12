/*
 * Holds only the empty nested Collection type, used as a response shape.
 */
package com.music.listen.tt.api;

/**
 * Responses of SCEndpointInterface.getComplate; no code reads their members yet.
 */
public class AutoComplate {
    public static class Collection {
    }
}
