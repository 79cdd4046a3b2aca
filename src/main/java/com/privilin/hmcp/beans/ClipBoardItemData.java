package com.privilin.hmcp.beans;

/**
 * 剪贴板中的一项
 */
public class ClipBoardItemData {
    public String type;
    public String content;
}
