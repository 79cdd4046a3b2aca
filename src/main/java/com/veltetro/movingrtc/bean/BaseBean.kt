/*
 * Common base that makes every bean here java.io.Serializable, nested classes included.
 */
package com.veltetro.movingrtc.bean

import java.io.Serializable

open class BaseBean:Serializable
