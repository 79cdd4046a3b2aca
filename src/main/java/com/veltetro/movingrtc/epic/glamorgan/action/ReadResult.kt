/*
 * Pairs optionally read bytes with a flag marking reading finished.
 */
package com.veltetro.movingrtc.epic.glamorgan.action

data class ReadResult(val value: ByteArray?, val done: Boolean)
