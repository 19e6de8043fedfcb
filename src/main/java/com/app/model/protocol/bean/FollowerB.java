package com.app.model.protocol.bean;

/**
 * One follower of the user.
 */
public class FollowerB {
}
