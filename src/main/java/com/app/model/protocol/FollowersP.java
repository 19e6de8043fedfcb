package com.app.model.protocol;

/** The list itself arrives inside UserDetailP. */
public class FollowersP extends BaseProtocol {
}
