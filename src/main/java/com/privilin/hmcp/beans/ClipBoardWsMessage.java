package com.privilin.hmcp.beans;

public class ClipBoardWsMessage extends BaseWsMessage {
}
