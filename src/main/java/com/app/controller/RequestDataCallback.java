package com.app.controller;

/** Called on the main thread; a failed request (no network, no or wrong answer) answers null. */
public interface RequestDataCallback<T> {
    /**
     * A parsed answer carrying a server error code still arrives non-null.
     */
    void dataCallback(T obj);
}
