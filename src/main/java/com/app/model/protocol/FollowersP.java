package com.app.model.protocol;

/**
 * Reply listing a user's followers; the list itself arrives inside UserDetailP.
 */
public class FollowersP extends BaseProtocol {
}
