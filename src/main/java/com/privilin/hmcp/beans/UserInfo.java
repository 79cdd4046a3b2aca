package com.privilin.hmcp.beans;

/**
 * 使用方的用户信息
 */
public class UserInfo {
    public String userId;
    public String userToken;
}
