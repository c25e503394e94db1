package com.welsatix.utils;

/**
 * Life cycle of a worker: none, initialised, starting, running, stopped.
 */
public enum MTRunState {
    RUN_NONE,
    RUN_INIT,
    RUN_STRATE,
    RUN_RUNNING,
    RUN_STOP
}
