/*
 * Maps each video list to the device's type number and sends it through a Parcel as that number
 * alone, which is matched back to a constant when read.
 */
package com.ke.adas.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The device's video lists: driving records, collision videos, alarm videos.
 */
enum class VideoType(val type: Int) : Parcelable {
    All(0),
    Collision(2),
    Alarm(1);

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VideoType> {
        override fun createFromParcel(parcel: Parcel): VideoType {
            val type = parcel.readInt()
            // first throws NoSuchElementException when no constant carries the number read, for
            // example 5.
            return values().first { it.type == type }
        }

        override fun newArray(size: Int): Array<VideoType?> = arrayOfNulls(size)
    }
}
