/*
 * Open serializable root class that the SDK's data beans extend.
 */
package com.cynorel.movingblendcommon.bean

import java.io.Serializable

open class BaseBean : Serializable
