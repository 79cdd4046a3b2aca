/*
 * Declares an empty class with no fields or methods.
 */
package com.rennerel.mobileplatform.netowrk;

public class NetworkProtobufMsg {
}
