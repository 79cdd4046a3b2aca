package com.quavino.paas.api;

/**
 * 娱乐会话开启过程中间阶段控制类。
 */
public interface IStartGameAbort {

    /**
     * 终止开启流程。
     */
    void abort();
}
