package com.veltetro.movingrtc

/**
 * Four quality levels, each pairing a levelValue (1, 3, 5, 6) with a display name. These values
 * are not the ordinals.
 */
enum class VideoLevel
{
    level_1(1,"极速"),
    level_2(3,"标清"),
    level_3(5,"高清"),
    level_4(6,"蓝光");

    val levelValue: Int

    val levelName: String
    private constructor(levelValue:Int,levelName:String)
    {
        this.levelValue = levelValue
        this.levelName = levelName
    }

}
