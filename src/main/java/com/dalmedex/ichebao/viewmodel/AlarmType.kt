/*
 * Lists the three alarm kinds with their type code, labels and a minimum speed, and lets them pass
 * through a Parcel as that code alone.
 */
package com.dalmedex.ichebao.viewmodel

import android.os.Parcel
import android.os.Parcelable

enum class AlarmType(val type: Int, val title: String, val hint: String, val minSpeed: Int) : Parcelable {
    Pcw(1, "行人预警", "数字越大灵敏度越高（车辆预碰撞行人时间（秒）", 40),
    Ldw(2, "车道偏离", "数字越大灵敏度越高（车轮离线距离）", 30),
    Fcw(3, "碰撞预警", "数字越大灵敏度越高（车辆预碰前车时间（秒）", 30);

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlarmType> {
        /**
         * Reads back the code written by writeToParcel, so Fcw writes 3 and is read as Fcw; any
         * unknown code falls back to Pcw.
         */
        override fun createFromParcel(parcel: Parcel): AlarmType = when (parcel.readInt()) {
            1 -> Pcw
            2 -> Ldw
            3 -> Fcw
            else -> Pcw
        }

        override fun newArray(size: Int): Array<AlarmType?> = arrayOfNulls(size)
    }
}
