/*
 * Integer view-type codes for home list items, grouped by hundreds: 100 is the home header, 200s
 * cloud game, 300s mini game, 400 notice and 500s retro game, with 404 as the unknown code.
 */
package com.engine.game.car.home

object GameConst {
    /**
     * Declared as a Long, unlike the Int codes below, so comparing it with them needs a
     * conversion.
     */
    const val VIEW_TYPE_GAME_TIME = 1000000L

    const val VIEW_TYPE_FREE_TODAY_MINI_GAME = 302
    const val VIEW_TYPE_CLASSICS_MINI_GAME = 303
    const val VIEW_TYPE_WELFARE_ZONE_MINI_GAME = 304
    const val VIEW_TYPE_HOT_ZONE_MINI_GAME = 305


    const val VIEW_TYPE_LAST_MINI_GAME = 301
    const val VIEW_TYPE_HEADER_MINI_GAME = 300
    const val VIEW_TYPE_HEADER_CLOUD_GAME = 200
    const val VIEW_TYPE_HEADER_HOME = 100
    const val VIEW_TYPE_HEADER_RETRO_GAME = 500
    const val VIEW_TYPE_HOT_ZONE1 = 204
    const val VIEW_TYPE_HOT_ZONE2 = 205
    const val VIEW_TYPE_HOT_ZONE1_RETRO_GAME = 501
    const val VIEW_TYPE_HOT_ZONE2_RETRO_GAME = 502
    const val VIEW_TYPE_WELFARE_ZONE_RETRO_GAME = 503
    const val VIEW_TYPE_NEWS = 201
    const val VIEW_TYPE_ONLINE_ZONE = 202
    const val VIEW_TYPE_ONLINE_ZONE_RETRO_GAME = 504
    const val VIEW_TYPE_WELFARE_ZONE = 203
    const val VIEW_TYPE_NOTICE = 400


    const val VIEW_TYPE_UN_KNOW = 404

}
