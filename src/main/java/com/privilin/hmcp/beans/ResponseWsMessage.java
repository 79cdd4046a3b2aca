package com.privilin.hmcp.beans;

/**
 * 云端对已发消息的应答（code 1000 或 0），只带 type 与 mid
 */
public class ResponseWsMessage extends BaseWsMessage {
}
