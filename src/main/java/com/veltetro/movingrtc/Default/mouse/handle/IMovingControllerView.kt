package com.veltetro.movingrtc.Default.mouse.handle

import java.util.HashMap

/**
 * 虚拟控件接口 - 继承则需实现
 */
interface IMovingControllerView<T> {

    //虚拟控件资源文件布局id
    fun getLayoutResId():Int

    /**
     * 该方法指定控件ViewId与GameSdk逻辑部分约定的Code
     */
    fun initViewsAndSetId2ControllerCode(viewId2ControllerCode: HashMap<Int, T>)


}
