/*
 * Groups the claim step's numeric result codes, 3001 to 3007 plus 3999, as mutable properties of
 * one singleton object.
 */
package com.veltetro.movingrtc.constants.claim

object ClaimToEpicPrivateCode {
    var USERS_NOTIFY = 3001
    var USERS_QUEUE = 3002
    var GET_DATACENTER_LIST = 3005
    var START_GAME_SUCCESS = 3003
    var GET_DATACENTER_RESULT = 3006
    var GET_DATACENTER_FAIL = 3007
    var START_GAME_FAIL = 3004
    var QUEUING_FAIL = 3005
    var OTHER_ABNORMALITIES = 3999
}
