/*
 * Carries three lists of items between Android components by flattening them into a Parcel and
 * rebuilding them from it. TopList writes its two TopItem lists and then its Featured list, each
 * item writing its own fields, and the CREATOR companions read them back in the same order.
 * Featured nests its own length-prefixed list of ICardItem records. Reading has to mirror writing
 * field by field, because a Parcel stores no field names.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.topkeyword

import android.os.Parcel
import android.os.Parcelable
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem

data class TopList(
    val list: List<TopItem> = emptyList(),
    val topList: List<TopItem> = emptyList(),
    val featured: List<Featured> = emptyList()
) : Parcelable {

    /**
     * The written order is list, topList, featured, and createFromParcel below depends on it;
     * changing only one side would make later reads start in the middle of an item. For example,
     * two list items, no topList items and one featured entry give 2, two color/title pairs, 0, 1,
     * then one Featured record.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each list is written as its size followed by the raw items
        parcel.writeInt(list.size)
        for (item in list) {
            // Items are written inline with flags 0 rather than through writeParcelable, so no
            // class name is stored and the reader must already know each item's type.
            item.writeToParcel(parcel, 0)
        }
        parcel.writeInt(topList.size)
        for (item in topList) {
            item.writeToParcel(parcel, 0)
        }
        parcel.writeInt(featured.size)
        for (item in featured) {
            item.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    data class TopItem(
        val color: String = "",
        val title: String = ""
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Color comes before title, which matches the order of the positional arguments in
            // createFromParcel.
            parcel.writeString(color)
            parcel.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TopItem> {
            override fun createFromParcel(parcel: Parcel): TopItem {
                // Both strings were written from non-null properties; if a null is read, !! throws
                // NullPointerException.
                return TopItem(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<TopItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Featured(
        val title: String = "",
        val color: String = "",
        val subject: String = "",
        val list: List<ICardItem> = emptyList()
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(color)
            parcel.writeString(subject)
            // The count comes before the cards so that createFromParcel knows how many ICardItem
            // records to read.
            parcel.writeInt(list.size)
            for (item in list) {
                item.writeToParcel(parcel, 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Featured> {
            override fun createFromParcel(parcel: Parcel): Featured {
                val title = parcel.readString()!!
                val color = parcel.readString()!!
                val subject = parcel.readString()!!
                val size = parcel.readInt()
                val list = ArrayList<ICardItem>(size)
                repeat(size) {
                    // Each card is rebuilt through ICardItem.CREATOR and cast to ICardItem; a
                    // value of another type throws ClassCastException.
                    list.add(ICardItem.CREATOR.createFromParcel(parcel) as ICardItem)
                }
                return Featured(title, color, subject, list)
            }

            override fun newArray(size: Int): Array<Featured?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<TopList> {
        override fun createFromParcel(parcel: Parcel): TopList {
            // Each count sizes its ArrayList up front and tells how many records to read before
            // the next count.
            val listSize = parcel.readInt()
            val list = ArrayList<TopItem>(listSize)
            repeat(listSize) {
                list.add(TopItem.CREATOR.createFromParcel(parcel))
            }
            val topListSize = parcel.readInt()
            val topList = ArrayList<TopItem>(topListSize)
            repeat(topListSize) {
                topList.add(TopItem.CREATOR.createFromParcel(parcel))
            }
            val featuredSize = parcel.readInt()
            val featured = ArrayList<Featured>(featuredSize)
            repeat(featuredSize) {
                featured.add(Featured.CREATOR.createFromParcel(parcel))
            }
            return TopList(list, topList, featured)
        }

        override fun newArray(size: Int): Array<TopList?> {
            return arrayOfNulls(size)
        }
    }
}
