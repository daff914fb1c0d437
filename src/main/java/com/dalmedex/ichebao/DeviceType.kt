/*
 * The two device kinds cross a Parcel as their int code, 1 for ADAS and 2 for HDX.
 */
package com.dalmedex.ichebao

import android.os.Parcel
import android.os.Parcelable

enum class DeviceType(private val type:Int) : Parcelable {
    ADAS(1), HDX(2);

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<DeviceType> {

        override fun createFromParcel(parcel: Parcel): DeviceType {
            // Any code other than 1, including an unknown one, is read back as HDX.
            return  if(parcel.readInt() == 1) ADAS else HDX

        }

        override fun newArray(size: Int): Array<DeviceType?> {
            return arrayOfNulls(size)
        }

    }

}
