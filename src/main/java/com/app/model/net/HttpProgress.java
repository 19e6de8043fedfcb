package com.app.model.net;

/** Upload progress is shown nowhere, so it declares no hooks; callers pass null or one. */
public class HttpProgress {
}
