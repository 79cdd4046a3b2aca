/*
 * Orders ping targets by score, highest first; sortByMode uses it for UDP-test lists.
 */
package com.quavino.gaming.hex

class DescendingScoreComparator: Comparator<PingTarget> {
    companion object {
        val instance: DescendingScoreComparator = DescendingScoreComparator()
    }
    override fun compare(o1: PingTarget, o2: PingTarget): Int {
        return (o2.score - o1.score).toInt()
    }
}
