/*
 * Carries thirteen mutable, non-null string fields for a request, with no defaults, so a caller
 * must supply every one when constructing it.
 */
package com.cynorel.migugamesdk.paas.bean

class MIGURequestInfo (

    var tenantId: String,
    var tenantSecret: String,
    var plain: String,
    var gameId: String,
    var cloudChannel: String,
    var gameChannel: String,
    var showAgreement: String,
    var siteFlag: String,
    var userId: String,
    var mate: String,
    var authCode: String,
    var remoteId: String,
    var deviceId: String
) {
    /**
     * Prints each field by name with its value in single quotes, in constructor order.
     */
    override fun toString(): String {
        return "MIGURequestInfo(tenantId='$tenantId', tenantSecret='$tenantSecret', plain='$plain', gameId='$gameId', cloudChannel='$cloudChannel', gameChannel='$gameChannel', showAgreement='$showAgreement', siteFlag='$siteFlag', userId='$userId', mate='$mate', authCode='$authCode', remoteId='$remoteId', deviceId='$deviceId')"
    }
}
