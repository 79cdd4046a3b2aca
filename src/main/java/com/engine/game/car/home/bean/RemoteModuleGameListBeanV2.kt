/*
 * Module model kept intact by code shrinking, with an optional configuration list.
 */
package com.engine.game.car.home.bean

import androidx.annotation.Keep

@Keep
data class RemoteModuleGameListBeanV2(val modelCode: String, val modelName: String,val id:String,val moduleConfigResponses:List<RemoteGameBeanV2>?)
