/*
 * Orders ping targets by ping, lowest first, comparing the difference of two values.
 */
package com.quavino.gaming.hex

class AscendingPingComparator: Comparator<PingTarget> {
    companion object {
        val instance: AscendingPingComparator = AscendingPingComparator()
    }
    override fun compare(o1: PingTarget, o2: PingTarget): Int {
        return (o1.ping - o2.ping).toInt()
    }
}
