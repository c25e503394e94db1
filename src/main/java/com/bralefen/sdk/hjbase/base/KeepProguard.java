package com.bralefen.sdk.hjbase.base;

/**
 * Marks a type whose names must survive shrinking (callbacks the host implements).
 */
public interface KeepProguard {
}
