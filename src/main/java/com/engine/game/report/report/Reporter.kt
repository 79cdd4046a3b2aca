package com.engine.game.report.report

/**
 * Return false on a failed send, because the worker retries only on false.
 */
interface Reporter {

    /**
     * 上报方法
     * @param items 上报数据集合
     * @return 上报是否成功
     */
    suspend fun report(items: List<Map<String, Any>>): Boolean
}
