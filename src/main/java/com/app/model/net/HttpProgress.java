package com.app.model.net;

/**
 * Upload progress listener. Callers pass null or an empty instance: progress is not shown
 * anywhere, so it declares no hooks yet.
 */
public class HttpProgress {
}
