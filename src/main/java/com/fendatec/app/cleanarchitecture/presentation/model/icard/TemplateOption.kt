/*
 * Holds a list of template options with a total count and the selected index, and lets Android
 * pass them between components through Parcel. Each class writes its fields in a fixed order, and
 * its Creator reads them back in that same order. Lists are written as a count followed by each
 * element, so nested items and their ICardItem lists are rebuilt recursively.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.icard

import android.os.Parcel
import android.os.Parcelable

/**
 * selectedPosition is a var so the chosen option can change after construction; it is parcelled
 * last.
 */
data class TemplateOption(
        val totalCount : Int = 0,
        val list : List<TemplateOptionItem> = emptyList(),
        var selectedPosition : Int = 0
) : Parcelable{

        data class TemplateOptionItem(
                val tagName : String = "",
                val tagDescription : String = "",
                val tagColor : String = "#333333",
                val setCardNo: String = "",
                val icardNos: List<String> = emptyList(),
                var icardList : List<ICardItem> = emptyList()
        ) : Parcelable{

                override fun describeContents() = 0

                /**
                 * Write order is four strings, the icardNos string list, then the icardList count
                 * followed by each card. Creator.createFromParcel must read in exactly this order,
                 * or every later field shifts.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                        writeString(tagName)
                        writeString(tagDescription)
                        writeString(tagColor)
                        writeString(setCardNo)
                        writeStringList(icardNos)
                        // The count comes first so the reader knows how many ICardItem records
                        // follow; an empty list writes just 0.
                        writeInt(icardList.size)
                        icardList.forEach {
                                it.writeToParcel(dest, 0)
                        }
                        Unit
                }

                class Creator : Parcelable.Creator<TemplateOptionItem> {
                        override fun createFromParcel(source: Parcel): TemplateOptionItem = TemplateOptionItem(
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!,
                                source.createStringArrayList()!!,
                                ArrayList<ICardItem>().apply {
                                        // Reads the count written by writeToParcel and decodes
                                        // that many ICardItem records through its CREATOR; a count
                                        // of 0 gives an empty list.
                                        source.readInt().also {
                                                for(i in 0 until it)
                                                        this.add(ICardItem.CREATOR.createFromParcel(source))
                                        }
                                }
                        )
                        override fun newArray(size: Int): Array<TemplateOptionItem?> = arrayOfNulls(size)
                }

                companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<TemplateOptionItem> = Creator()
                }
        }

        override fun describeContents() = 0

        /**
         * For example, two items with totalCount 5 and selectedPosition 1 write 5, then 2, then
         * item 0, item 1, then 1.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeInt(totalCount)
                writeInt(list.size)
                list.forEach {
                        it.writeToParcel(dest, 0)
                }
                writeInt(selectedPosition)
        }

        class Creator : Parcelable.Creator<TemplateOption> {
                /**
                 * Kotlin evaluates constructor arguments left to right. totalCount, the counted
                 * list and selectedPosition are therefore read in the same order writeToParcel
                 * wrote them.
                 */
                override fun createFromParcel(source: Parcel): TemplateOption = TemplateOption(source.readInt(), ArrayList<TemplateOptionItem>().apply {
                        source.readInt().also {
                                for(i in 0 until it)
                                        this.add(TemplateOptionItem.CREATOR.createFromParcel(source))
                        }
                }, source.readInt())
                override fun newArray(size: Int): Array<TemplateOption?> = arrayOfNulls(size)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TemplateOption> = Creator()
        }
}
