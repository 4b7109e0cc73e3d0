/*
 * Single-method callback, so AppActivity can pass a lambda that forwards each string to the
 * scripts.
 */
package com.game.interfaces;

/**
 * Receives each result that GameImp sends to the game, as one JSON string.
 */
public interface OnResultCallback {
    void onResult(String result);
}
