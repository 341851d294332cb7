/*
 * Holds the sign-up data for a cloud home visit and lets it pass between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle the fields in the same order
 * and with the same types, because a Parcel is read by position. equals, hashCode and toString are
 * written by hand so that the IntArray field is compared, hashed and printed by its contents
 * rather than by reference.
 */
package com.tallafen.banji.bean

import android.os.Parcel
import android.os.Parcelable

import java.util.Arrays

/**
 * 云访问签到bean
 */
data class PostCloudHomeSignBean(
    var activity_id: Long = -1,
    var room_id: Int = -1,
    var room_name: String = "",
    var real_name: String = "",
    var phone: String = "",
    var style_id: Int = -1,
    var house_type: Int = -1,
    var area: String = "",
    var community_name: String = "",
    var longitude: String = "",
    var latitude: String = "",
    var region: String = "",
    var address: String = "",
    var support_offline: Int = -1,
    var available_time_list: IntArray? = null
) : Parcelable {
    /**
     * Rebuilds the bean for CREATOR, reading values in exactly the order writeToParcel wrote them.
     * A null string becomes "", and a null array becomes an empty one, so a bean sent with a null
     * available_time_list comes back holding an empty array, which Arrays.equals does not treat as
     * equal to null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.createIntArray() ?: intArrayOf()
    )

    /**
     * This field order is the wire format. Adding, removing or reordering a field needs the same
     * change in the constructor above, or every later read lands on the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(activity_id)
        parcel.writeInt(room_id)
        parcel.writeString(room_name)
        parcel.writeString(real_name)
        parcel.writeString(phone)
        parcel.writeInt(style_id)
        parcel.writeInt(house_type)
        parcel.writeString(area)
        parcel.writeString(community_name)
        parcel.writeString(longitude)
        parcel.writeString(latitude)
        parcel.writeString(region)
        parcel.writeString(address)
        parcel.writeInt(support_offline)
        // writeIntArray also records a null array, and createIntArray returns null for it.
        parcel.writeIntArray(available_time_list)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The array goes through Arrays.equals, so two beans holding the same time values are equal
     * even when they hold different array instances.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PostCloudHomeSignBean

        if (activity_id != other.activity_id) return false
        if (room_id != other.room_id) return false
        if (room_name != other.room_name) return false
        if (real_name != other.real_name) return false
        if (phone != other.phone) return false
        if (style_id != other.style_id) return false
        if (house_type != other.house_type) return false
        if (area != other.area) return false
        if (community_name != other.community_name) return false
        if (longitude != other.longitude) return false
        if (latitude != other.latitude) return false
        if (region != other.region) return false
        if (address != other.address) return false
        if (support_offline != other.support_offline) return false
        if (!Arrays.equals(available_time_list, other.available_time_list)) return false

        return true
    }

    /**
     * Follows equals field by field, using Arrays.hashCode for the array, so equal beans hash
     * alike. Each step multiplies by 31 and adds, and Int overflow simply wraps. For example,
     * activity_id 1 and room_id 2 give 31*1+2 = 33 before the next field.
     */
    override fun hashCode(): Int {
        var result = activity_id.hashCode()
        result = 31 * result + room_id
        result = 31 * result + room_name.hashCode()
        result = 31 * result + real_name.hashCode()
        result = 31 * result + phone.hashCode()
        result = 31 * result + style_id
        result = 31 * result + house_type
        result = 31 * result + area.hashCode()
        result = 31 * result + community_name.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + region.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + support_offline
        result = 31 * result + Arrays.hashCode(available_time_list)
        return result
    }

    /**
     * The name CREATOR is required by the Parcelable contract, and the platform uses it to rebuild
     * beans from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PostCloudHomeSignBean> {
        override fun createFromParcel(parcel: Parcel): PostCloudHomeSignBean {
            return PostCloudHomeSignBean(parcel)
        }

        override fun newArray(size: Int): Array<PostCloudHomeSignBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Arrays.toString prints the values, for example [1, 2], or null, instead of an identity
     * string.
     */
    override fun toString(): String {
        return "PostCloudHomeSignBean(activity_id=$activity_id, room_id=$room_id, room_name=$room_name, real_name=$real_name, phone=$phone, style_id=$style_id, house_type=$house_type, area=$area, community_name=$community_name, longitude=$longitude, latitude=$latitude, region=$region, address=$address, support_offline=$support_offline, available_time_list=${Arrays.toString(available_time_list)})"
    }


}
