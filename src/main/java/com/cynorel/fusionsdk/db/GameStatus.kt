package com.cynorel.fusionsdk.db

/**
 * Stored by name, so renaming a constant stops existing rows from being read back.
 */
enum class GameStatus {
    INIT,        // 初始化
    RUNNING,     // 运行中
    REPORTING,   // 上报中
    ERROR        // 错误状态
}
