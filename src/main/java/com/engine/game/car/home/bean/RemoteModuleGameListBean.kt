/*
 * Holds a module's code and name with its optional list of remote games.
 */
package com.engine.game.car.home.bean

data class RemoteModuleGameListBean(val code: String, val name: String,val gameInfoResponseList:List<RemoteGameBean>?)
