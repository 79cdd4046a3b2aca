/*
 * Serializable base class with no members, so subclasses are Serializable.
 */
package com.cynorel.migugamesdk.paas.bean

import java.io.Serializable

open class BaseBean: Serializable {
}
