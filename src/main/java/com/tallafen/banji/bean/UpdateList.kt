/*
 * Carries one version entry and implements Parcelable by hand so it can be written to and rebuilt
 * from an Android Parcel. The secondary constructor reads values in exactly the order
 * writeToParcel writes them, and CREATOR calls that constructor to restore instances.
 */
package com.tallafen.banji.bean

import android.os.Parcel
import android.os.Parcelable

data class UpdateList(
        val app_code: Int,
        val download_url: String?,
        val forced_update: Int,
        val min_code: String?,
        val time_stamp: Int,
        val update_time: String?,
        val versions_code: String?,
        val versions_id: Int,
        val versions_number: String?,
        val versions_state: String?,
        val versions_type: Int
) : Parcelable {
     /**
      * Reads are positional, with readInt for ints and readString for nullable strings; swapping
      * two reads or adding a field here but not in writeToParcel shifts every later value.
      */
     constructor(parcel: Parcel) : this(
             parcel.readInt(),
             parcel.readString(),
             parcel.readInt(),
             parcel.readString(),
             parcel.readInt(),
             parcel.readString(),
             parcel.readString(),
             parcel.readInt(),
             parcel.readString(),
             parcel.readString(),
             parcel.readInt()) {
     }

     /**
      * Write order must match the constructor's read order, field for field, eleven values in all.
      */
     override fun writeToParcel(parcel: Parcel, flags: Int) {
          parcel.writeInt(app_code)
          parcel.writeString(download_url)
          parcel.writeInt(forced_update)
          parcel.writeString(min_code)
          parcel.writeInt(time_stamp)
          parcel.writeString(update_time)
          parcel.writeString(versions_code)
          parcel.writeInt(versions_id)
          parcel.writeString(versions_number)
          parcel.writeString(versions_state)
          parcel.writeInt(versions_type)
     }

     /**
      * Zero means no file descriptors are flattened into the parcel.
      */
     override fun describeContents(): Int {
          return 0
     }

     /**
      * Named CREATOR so the framework finds the static field Parcelable requires.
      */
     companion object CREATOR : Parcelable.Creator<UpdateList> {
          override fun createFromParcel(parcel: Parcel): UpdateList {
               return UpdateList(parcel)
          }

          /**
           * Returns an all-null array of the requested size.
           */
          override fun newArray(size: Int): Array<UpdateList?> {
               return arrayOfNulls(size)
          }
     }
}
