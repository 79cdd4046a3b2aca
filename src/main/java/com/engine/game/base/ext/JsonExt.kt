package com.engine.game.base.ext

import com.blankj.utilcode.util.GsonUtils

/** 将对象转为Json字符串（toJson(x) 的写法）。*/
fun toJson(any: Any?): String = GsonUtils.toJson(any)
