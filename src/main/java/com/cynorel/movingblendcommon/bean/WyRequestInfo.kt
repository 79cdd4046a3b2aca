/*
 * Immutable set of request fields, including a sign and its timestamp in milliseconds.
 */
package com.cynorel.movingblendcommon.bean

class WyRequestInfo(
    val gameType: String,
    val merchantCode: String,
    val remoteUid: String,
    val sign: String,
    val signTimestampMS:Long,
    val domainName: String,
    val gameCode: String
)
