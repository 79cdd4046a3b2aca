package com.privilin.hmcp.beans;

import java.util.List;

/**
 * 云端剪贴板内容
 */
public class ClipBoardData {
    public List<ClipBoardItemData> data;
}
