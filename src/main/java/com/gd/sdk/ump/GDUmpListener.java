/*
 * Single-method interface, so callers of GDUmp.init can pass a lambda.
 */
package com.gd.sdk.ump;

/**
 * The one result of GDUmp.init: whether consent gathering ended without error, and a message.
 */
public interface GDUmpListener {
    void onResult(boolean isSuccess, String message);
}
