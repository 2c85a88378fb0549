/*
 * Flattens a card item and all its nested data into an Android Parcel and rebuilds it from one, so
 * it can be passed between Android components. writeToParcel and CREATOR.createFromParcel must
 * handle fields in exactly the same order, because the reader takes values back by position alone.
 * Sub-items are written and read by recursing into the same two methods, and image tags reuse the
 * tag model's own Parcelable code.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.icard

import android.os.Parcel
import android.os.Parcelable
import com.fendatec.app.cleanarchitecture.data.source.remote.model.icard.ICardItemTagModel
import com.fendatec.app.icard.IcardKind

data class ICardItem(
    val icardNo: String = "",
    val icardTitle: String = "",
    val icardColor: String = "",
    val icardType2: IcardKind = IcardKind.NORMAL,
    val templateSeq: Int = -1,
    val icardCoverContent: String = "",
    val icardCoverContentsColor: String = "",
    val isScrap: Int = 0,
    val icardScrapCount: Int = 0,
    val icardViewCount: Int = 0,
    val imgWidth: Int = 0,
    val imgHeight: Int = 0,
    val space: Int = 1,
    val discountRate: String = "",
    val icardProductPrice: String = "",
    val subItemSize: Int = 0,
    val eventIconUrl: String = "",
    val m3u8Url: String = "",
    val templateOption: TemplateOption? = null,
    val icardSubList: List<ICardItem> = listOf(),
    val icardTagList: List<String> = listOf(),
    val icardImageTagList: List<ICardItemTagModel> = listOf()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icardNo)
        parcel.writeString(icardTitle)
        parcel.writeString(icardColor)
        // The enum goes in as its constant name, so on reading, valueOf throws if that name is not
        // a constant of IcardKind.
        parcel.writeString(icardType2.name)
        parcel.writeInt(templateSeq)
        parcel.writeString(icardCoverContent)
        parcel.writeString(icardCoverContentsColor)
        parcel.writeInt(isScrap)
        parcel.writeInt(icardScrapCount)
        parcel.writeInt(icardViewCount)
        parcel.writeInt(imgWidth)
        parcel.writeInt(imgHeight)
        parcel.writeInt(space)
        parcel.writeString(discountRate)
        parcel.writeString(icardProductPrice)
        parcel.writeInt(subItemSize)
        parcel.writeString(eventIconUrl)
        parcel.writeString(m3u8Url)
        // A 1 or 0 flag comes before the optional template option, so the reader can tell whether
        // an object follows or whether to return null.
        templateOption?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        // The count is written first so the reader's repeat knows how many items to read back; for
        // example, two sub-items write 2 and then each child's fields in turn.
        parcel.writeInt(icardSubList.size)
        icardSubList.forEach {
            it.writeToParcel(parcel, 0)
        }
        // Read back with createStringArrayList, which takes the list length from the parcel
        // itself.
        parcel.writeStringList(icardTagList)
        parcel.writeInt(icardImageTagList.size)
        icardImageTagList.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ICardItem> {
        override fun createFromParcel(parcel: Parcel): ICardItem {
            // Arguments are positional and follow the constructor order, which must match the
            // write order field for field.
            return ICardItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                IcardKind.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() != 0) TemplateOption.CREATOR.createFromParcel(parcel) else null,
                mutableListOf<ICardItem>().apply {
                    repeat(parcel.readInt()) {
                        add(CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.createStringArrayList()!!,
                mutableListOf<ICardItemTagModel>().apply {
                    repeat(parcel.readInt()) {
                        // Gets ICardItemTagModel's static CREATOR field by reflection and casts
                        // the object it builds back to the tag model type.
                        add((ICardItemTagModel::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as ICardItemTagModel)
                    }
                }
            )
        }

        /**
         * Used by the Parcelable framework to allocate typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<ICardItem?> {
            return arrayOfNulls(size)
        }
    }
}
