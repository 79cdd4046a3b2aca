package com.privilin.hmcp.beans;

public class IntentWsMessage extends BaseWsMessage {
}
