package com.privilin.hmcp.beans;

public class MiscWsMessage extends BaseWsMessage {
}
