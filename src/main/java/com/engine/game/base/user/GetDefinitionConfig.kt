/*
 * Fetches the GAME/DEFINITION app config list and sets UserManager.definitionRightsRequired to
 * true when an entry with scene DEFINITION carries a config listing a GAME_ARTWORK item with flag
 * 1, and to false otherwise; failures are logged and shown as a toast.
 */
package com.engine.game.base.user

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.api.AppConfigBean
import com.engine.game.base.user.api.AppConfigListBean
import com.engine.game.base.user.api.AppConfigListParam
import com.engine.game.base.user.api.UserApi
import com.engine.game.base.utils.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 *
 * @Description: 获取清晰度配置
 */
suspend fun fetchDefinitionConfig() {
    val result = requestHttp(UserApi::class.java) {
        getAppConfigList(AppConfigListParam(businessType = "GAME", scene = "DEFINITION"))
    }
    result
        .onSuccess {
            // Reset to false before scanning so a true from an earlier fetch doesn't linger; any
            // later match turns it back on.
            UserManager.definitionRightsRequired.value = false
            it.forEach {
                if (it.scene == "DEFINITION") {
                    it.config?.let { configs ->
                        val listType = object : TypeToken<List<AppConfigBean>>() {}.type
                        // The config field is a JSON array string, parsed with Gson into
                        // AppConfigBean items.
                        val list = Gson().fromJson<List<AppConfigBean>>(configs, listType)
                        list.forEach {
                            if (it.code == "GAME_ARTWORK") {
                                if (it.flag == 1)
                                    UserManager.definitionRightsRequired.value = true
                            }
                        }
                    }
                }
            }
        }
        .onFailure {
            LogUtils.e("${UserManager.TAG}  getDefinitionConfig error it = $it")
            ToastUtils.showShort(msg = it.message)
        }

}
