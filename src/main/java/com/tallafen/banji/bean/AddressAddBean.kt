/*
 * Holds the string fields of an address request, each nullable and empty by default, and
 * implements Parcelable by hand so it can be passed in Intents or Bundles.
 */
package com.tallafen.banji.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 地址添加 请求封装 实体类
 */
data class AddressAddBean(

    //当前登录人id
    var userId: String? = "",
    //地址 id
    var address_id: String? = "",
    //收货人姓名
    var receive_name: String? = "",
    //收货人电话号码
    var phone: String? = "",
    //省
    var province: String? = "",
    //市
    var city: String? = "",
    //区
    var region: String? = "",
    //详细地址
    var address: String? = "",
    //是否默认地址（1，0）
    var is_default: String? = ""
): Parcelable {
    /**
     * Reads the nine strings in the same order that writeToParcel writes them. Reordering either
     * side would put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(address_id)
        parcel.writeString(receive_name)
        parcel.writeString(phone)
        parcel.writeString(province)
        parcel.writeString(city)
        parcel.writeString(region)
        parcel.writeString(address)
        parcel.writeString(is_default)
    }

    /**
     * Returns 0 because the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * It must be named CREATOR, because the Android framework looks up that static field to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<AddressAddBean> {
        override fun createFromParcel(parcel: Parcel): AddressAddBean {
            return AddressAddBean(parcel)
        }

        override fun newArray(size: Int): Array<AddressAddBean?> {
            return arrayOfNulls(size)
        }
    }
}
