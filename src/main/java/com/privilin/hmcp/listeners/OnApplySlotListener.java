package com.privilin.hmcp.listeners;

/**
 * 占SLOT回调接口
 */
public interface OnApplySlotListener {

    /**
     * 占SLOT成功
     * @param slotNo slot编号，用于释放SLOT
     */
    void onSuccess(int slotNo);

    /**
     * 占SLOT失败
     * @param reason 原因
     */
    void onFail(String reason);
}
