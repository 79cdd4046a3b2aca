/*
 * Groups eight required non-null strings: two QR code values and six agreement or privacy document
 * URLs.
 */
package com.engine.game.car.mine.bean

import androidx.annotation.Keep

@Keep
data class PrivacyAgreementBean(
    val customerQrCode: String,
    val feedbackQrCode: String,
    val privateAgreementUrl: String,
    val userAgreementUrl: String,
    val vipAgreementUrl: String,
    val personalThirdPartiesUrl: String,
    val personalUsePartiesUrl: String,
    val childPrivacyAgreementUrl: String
)
