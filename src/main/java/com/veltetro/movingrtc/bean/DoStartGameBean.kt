/*
 * Parses a JSON object into a bean holding a capabilities string, a status object, one turn entry
 * and a list of turn servers. DoStartGameBean.onParseFree passes the same top-level object to the
 * parsers of Data, Turn and TurnServers, and each of those reads its own key. Every parser
 * swallows exceptions and returns whatever it had built, so absent or mistyped keys give default
 * values rather than errors. Only null input returns null.
 */
package com.veltetro.movingrtc.bean

import org.json.JSONObject

class DoStartGameBean : BaseBean() {
    var capabilities: String? = null
    var data: Data? = null
    var turn: Turn? = null
    var turnServersList: MutableList<TurnServers>? = null

    class Data : BaseBean() {
        var ok: Int = 0

        override fun toString(): String {
            return "Data(ok=$ok)"
        }

        companion object {
            fun onParseFree(json: JSONObject?): Data? {
                if (json == null) {
                    return null
                }
                // If "data" is missing, optJSONObject gives null and the optInt call throws after
                // data was created. The result is then a Data with ok = 0.
                var data: Data? = null
                try {
                    val jsonObjectData = json.optJSONObject("data")
                    data = Data()
                    data.ok = jsonObjectData.optInt("ok")
                } catch (e: Exception) {
                }
                return data
            }
        }

    }

    class Turn : BaseBean() {
        var url: String? = null
        var user: String? = null
        var password: String? = null
        var agentUrl: String? = null

        override fun toString(): String {
            return "Turn(url=$url, user=$user, password=$password, agentUrl=$agentUrl)"
        }

        companion object {
            fun onParseFree(json: JSONObject?): Turn? {
                if (json == null) {
                    return null
                }
                // A missing "turn" object yields a Turn whose four fields stay null. A present one
                // gets optString's default for any absent key.
                var turn: Turn? = null
                try {
                    val jsonObjectTurn = json.optJSONObject("turn")
                    turn = Turn()
                    turn.url = jsonObjectTurn.optString("url")
                    turn.user = jsonObjectTurn.optString("user")
                    turn.password = jsonObjectTurn.optString("password")
                    turn.agentUrl = jsonObjectTurn.optString("agentUrl")
                } catch (e: Exception) {
                }
                return turn
            }
        }
    }


    class TurnServers : BaseBean() {
        var url: String? = null
        var user: String? = null
        var password: String? = null
        var agentUrl: String? = null
        override fun toString(): String {
            return "TurnServers(url=$url, user=$user, password=$password, agentUrl=$agentUrl)"
        }

        companion object {
            fun onParseFree(json: JSONObject?): MutableList<TurnServers>? {
                if (json == null) {
                    return null
                }
                var mutableList = mutableListOf<TurnServers>()
                try {
                    // A missing "turnServers" array makes length() throw, which gives an empty
                    // list. If element 2 of 3 is not an object, entries 0 and 1 are kept and the
                    // rest is skipped.
                    val jsonArrayTurnServers = json.optJSONArray("turnServers")

                    for (index in 0 until jsonArrayTurnServers.length()) {
                        val item = jsonArrayTurnServers.optJSONObject(index)
                        val turnServers = TurnServers()
                        turnServers.url = item.optString("url")
                        turnServers.user = item.optString("user")
                        turnServers.password = item.optString("password")
                        turnServers.agentUrl = item.optString("agentUrl")
                        mutableList.add(turnServers)
                    }

                } catch (e: Exception) {
                }
                return mutableList
            }
        }
    }

    override fun toString(): String {
        return "DoStartGameBean(capabilities=$capabilities, data=$data, turn=$turn, turnServersList=$turnServersList)"
    }

    companion object {
        fun onParseFree(json: JSONObject?): DoStartGameBean? {
            if (json == null) {
                return null
            }
            var bean: DoStartGameBean? = null
            try {
                bean = DoStartGameBean()
                bean.capabilities = json.optString("capabilities")
                // The sub-parsers read from json itself, not from a nested object.
                bean.data = Data.onParseFree(json)
                bean.turn = Turn.onParseFree(json)
                bean.turnServersList = TurnServers.onParseFree(json)
            } catch (e: Exception) {
            }
            return bean
        }
    }
}
