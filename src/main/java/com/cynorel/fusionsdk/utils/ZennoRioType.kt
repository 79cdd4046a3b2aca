package com.cynorel.fusionsdk.utils

/**
 * Reordering entries changes their ordinal values.
 */
enum class ZennoRioType
{
    TY,//天翼
    WY,
    MG,//咪咕
}
