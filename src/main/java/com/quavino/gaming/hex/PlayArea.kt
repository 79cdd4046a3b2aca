/*
 * Holds configured rectangular touch regions, read from "areas", and turns each one into a grid of
 * screen points at the cell centres. getAreaKeyPoint caches the computed list in keyPoints, which
 * getFirstPoint reads and which is null until the first computation. setAreaKeyViewMap pairs
 * points with views in a map that clear empties.
 */
package com.quavino.gaming.hex

import android.graphics.Point
import android.view.View
import com.google.gson.annotations.SerializedName

class PlayArea:SerializableModel() {

    @SerializedName("areas")
    var areas: List<Area>? = null
    private var keyPoints:ArrayList<Point>? = null
    /**
     * Transient, so the point-to-view pairing exists only at runtime and is not part of the
     * serialized model.
     */
    @Transient
    var areaPointMap:Map<Point, View>? = null

    fun clear() {
        (areaPointMap as? HashMap<*, *>)?.clear()
    }

    /**
     * 实际根据配置点计算得到的坐标点
     */
    fun getAreaKeyPoint(screenSize: Point, recalculate:Boolean) : List<Point> {
        // Returns the cached list unless recalculate is true, so a new screenSize is ignored until
        // recalculation is requested.
        if(!recalculate && keyPoints != null) return keyPoints!!
        keyPoints = arrayListOf()
        if (!isValid()){
            return keyPoints!!
        }
        for (area in areas!!) {
            if (!area.isValid()) {
                continue
            }
            // Positions are percentages of the screen. With leftTop [0,0], rightBottom [50,20],
            // cols 2, rows 1 on a 1000x500 screen, each cell is 25 by 20, giving points (125,50)
            // and (375,50).
            val widthPointSpace = (area.rightBottomPos!![0] - area.leftTopPos!![0]) / area
                    .cols.toFloat()
            val heightPointSpace = (area.rightBottomPos!![1] - area.leftTopPos!![1]) / area
                    .rows.toFloat()
            // Columns form the outer loop, so the points are ordered column by column.
            for (xRows in 0 until area.cols) {
                for (yRows in 0 until area.rows) {
                    val x = (((0.5f + xRows) * widthPointSpace + area.leftTopPos!![0]) *
                            screenSize.x / 100.0f).toInt()
                    val y = (((0.5f + yRows) * heightPointSpace + area.leftTopPos!![1]) *
                            screenSize.y / 100.0f).toInt()
                    keyPoints!!.add(Point(x, y))
                }
            }
        }
        return keyPoints!!
    }

    fun getFirstPoint():Point? {
        if (keyPoints?.isNotEmpty() == true){
            return keyPoints!![0]
        }
        return null
    }


    fun isValid(): Boolean {
        return !areas.isNullOrEmpty()
    }

    fun setAreaKeyViewMap(point:Point,view: View) {
        if(areaPointMap == null) areaPointMap = HashMap<Point, View>()
        (areaPointMap as? HashMap<Point, View>)?.put(point,view)
    }

    /**
     * 单个方形可按键区域
     */
    class Area:SerializableModel() {

        @SerializedName("leftTopPos")
        var leftTopPos: List<Float>? = null

        @SerializedName("rightBottomPos")
        var rightBottomPos: List<Float>? = null

        @SerializedName("cols")
        var cols = 0

        @SerializedName("rows")
        var rows = 0

        fun isValid(): Boolean {
            return leftTopPos != null &&
                    leftTopPos!!.size >= 2 &&
                    rightBottomPos != null &&
                    rightBottomPos!!.size >= 2 &&
                    cols > 0 &&
                    rows > 0
        }

    }

}
