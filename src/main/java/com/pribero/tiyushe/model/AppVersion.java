package com.pribero.tiyushe.model;

/**
 * Reply of the version check (1310); the main screen reads nothing from it.
 */
public class AppVersion {
}
