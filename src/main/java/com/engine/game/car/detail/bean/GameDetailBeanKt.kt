/*
 * Converts skill type and skill beans into SkillItem rows, each pairing one text field with
 * itemHeight.
 */
@file:JvmName("GameDetailBeanKt")

package com.engine.game.car.detail.bean

import com.engine.game.car.detail.weiget.SkillItem

fun SkillTypeBean.toSkillItem(): SkillItem {
    return SkillItem(this.movesType, itemHeight)
}

fun SkillBean.toSkillItem(): SkillItem {
    return SkillItem(this.movesName, itemHeight)
}

/**
 * Like toSkillItem, but labels the row with movesDetail instead of movesName.
 */
fun SkillBean.toChildSkillItem(): SkillItem {
    return SkillItem(this.movesDetail, itemHeight)
}
