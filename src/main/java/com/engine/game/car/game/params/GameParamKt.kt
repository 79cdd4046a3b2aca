/*
 * Maps a game id string to a hard-coded GameParam by exact string match in a when, returning null
 * for any id not listed; each branch builds a fresh instance.
 */
package com.engine.game.car.game.params

/**
 * Returns the preset game info for the given game id, or null if unknown.
 */
fun buildGameParam(gameId: String): GameParam? {
    // The first two keys equal their full gameId and sdkGameId, while the other keys are the last
    // five digits of a longer gameId, e.g. "69472" returns gameId 2014170088756969472L with
    // sdkGameId "1051111111", so those keys never equal that branch's sdkGameId.
    when (gameId) {
        "679732" -> {
            // Both ShanDW entries set steamUserName to a fixed value and leave both image strings
            // empty, unlike the CysaRio entries below, which carry image URLs.
            return GameParam(
                gameId = 679732L,
                sdkGameId = "679732",
                gameVersionId = 34602L,
                supplierCode = "ShanDW",
                gamePadImage = "",
                logoImage = "",
                gameName = "只有一道门",
                steamUserName = "test-account",
                steamPwd = ""
            )
        }

        "571742" -> {
            return GameParam(
                gameId = 571742L,
                sdkGameId = "571742",
                gameVersionId = 34602L,
                supplierCode = "ShanDW",
                gamePadImage = "",
                logoImage = "",
                gameName = "果蔬连连看",
                steamUserName = "test-account",
                steamPwd = ""
            )
        }

        "69472" -> {
            //赛车游戏
            return GameParam(
                gameId = 2014170088756969472L,
                sdkGameId = "1051111111",
                gameVersionId = 34602L,
                supplierCode = "CysaRio",
                gamePadImage = "https://images.example/picture/1769050726235%E5%B1%8F%E5%B9%95%E6%88%AA%E5%9B%BE%202026-01-16%20153314.png",
                logoImage = "https://images.example/picture/1769050515790ss_870e7dffc6b6134adf3eedf989762ccbbb6dcd08.1920x1080.jpg",
                gameName = "赛车游戏",
                steamUserName = "",
                steamPwd = ""
            )
        }

        "58537" -> {
            // These gameId values exceed the Int range, which is why the constructor takes Long;
            // only the first three entries share gameVersionId 34602.
            return GameParam(
                gameId = 2008463342215958537L,
                sdkGameId = "1012358720",
                gameVersionId = 32178L,
                supplierCode = "CysaRio",
                gamePadImage = "https://assets.example/api/3d/3dd3b3d6af805e63cf55e7465b1be5e6.png",
                logoImage = "https://images.example/picture/1767688681528ss_86c4b7462bba219a0d0b89931a35812b9f188976.1920x1080.jpg",
                gameName = "黑神话悟空（BT）（Steam自备账号）",
                steamUserName = "",
                steamPwd = ""
            )
        }

        "68192" -> {
            return GameParam(
                gameId = 1988166687093768192L,
                sdkGameId = "1011260320",
                gameVersionId = 21190L,
                supplierCode = "CysaRio",
                gamePadImage = "https://assets.example/api/3d/3dd3b3d6af805e63cf55e7465b1be5e6.png",
                logoImage = "https://images.example/picture/1762850821005%E7%8C%9B%E5%85%BD%E6%B4%BE%E5%AF%B9.jpg",
                gameName = "猛兽派对BT（Steam自备账号）（BT）",
                steamUserName = "",
                steamPwd = ""
            )
        }

        "44768" -> {
            // Omits steamUserName and steamPwd, so both fall back to their default empty strings,
            // matching the other CysaRio entries.
            return GameParam(
                gameId = 2011314484646944768L,
                sdkGameId = "1051004750",
                gameVersionId = 34540L,
                supplierCode = "CysaRio",
                gamePadImage = "https://assets.example/api/3d/3dd3b3d6af805e63cf55e7465b1be5e6.png",
                logoImage = "https://images.example/picture/1768370283542ss_603cddbde02bb4b43c6f1a7b7032edc20855b3f4.1920x1080.jpg",
                gameName = "世界汽车拉力锦标赛8（BT）"
            )
        }

    }
    // Reached only when no branch matched, since every branch returns directly.
    return null
}
