/*
 * Keep-annotated account data with a nullable third-party id, password and two extra properties.
 */
package com.rennerel.base.bean

import androidx.annotation.Keep

@Keep
data class YJAccountBean(
	val thirdId: String?,
	val thirdPass: String?,
	val property1: String?,
	val property2: String?,
)
