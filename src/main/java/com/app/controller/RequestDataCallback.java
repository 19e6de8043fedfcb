package com.app.controller;

/**
 * Receives the answer of a request, on the main thread. A request that failed (no network, no
 * answer, an answer that is not the expected data) answers null.
 */
public interface RequestDataCallback<T> {
    void dataCallback(T obj);
}
