package com.cynorel.netbasecommon.network

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * 全局配置的注解类
 */
@GlideModule
class OkhttpGlideModule: AppGlideModule()
