/*
 * Bundles a Long yqGameId, Int game, server, version, difficulty, rule and room ids, and a save
 * path; Serializable allows Java serialization of the whole object.
 */
package com.engine.game.car.retro.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class YJGameParams(
    val yqGameId:Long,
    val gameId:Int,
    val serverId:Int,
    val versionId:Int,
    val difficultId:Int,
    val ruleId:Int,
    val roomId:Int,
    val gameSavePath:String,
):Serializable
