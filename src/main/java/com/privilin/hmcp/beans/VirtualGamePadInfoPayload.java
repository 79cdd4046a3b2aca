/*
 * Payload subtype that wraps a single VirtualGamePadInfoData in its data field.
 */
package com.privilin.hmcp.beans;

/*
 * 类名称：VirtualGamePadInfoPayload
 * 类描述：虚拟手柄连接状态信息
 *
 */
public class VirtualGamePadInfoPayload extends Payload {
    public VirtualGamePadInfoData data;

}
