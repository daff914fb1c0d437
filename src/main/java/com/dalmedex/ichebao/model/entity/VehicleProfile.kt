/*
 * Holds a vehicle's plate, engine, VIN, order and model strings and flattens them into an Android
 * Parcel. writeToParcel writes all eleven in declaration order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.dalmedex.ichebao.model.entity

import android.os.Parcel
import android.os.Parcelable

data class VehicleProfile(
    val vehicleId: String,
    val plateNumber: String,
    val engineNumber: String? = null,
    val vin: String? = null,
    val orderId: String? = null,
    val sn: String? = null,
    val brand: String? = null,
    val model: String? = null,
    val sale: String? = null,
    val modelId: String? = null,
    val brandImage: String? = null
) : Parcelable{
    /**
     * Reads must stay in the exact order writeToParcel writes; reordering or adding a field on one
     * side only shifts every later value into the wrong property.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(vehicleId)
        writeString(plateNumber)
        writeString(engineNumber)
        writeString(vin)
        writeString(orderId)
        writeString(sn)
        writeString(brand)
        writeString(model)
        writeString(sale)
        writeString(modelId)
        writeString(brandImage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleProfile> = object : Parcelable.Creator<VehicleProfile> {
            override fun createFromParcel(source: Parcel): VehicleProfile {
                return VehicleProfile(source)
            }

            override fun newArray(size: Int): Array<VehicleProfile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
