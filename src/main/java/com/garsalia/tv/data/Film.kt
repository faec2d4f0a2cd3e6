/*
 * Film holds one title's catalogue data, derives artwork asset paths from a slug of its id (for
 * example id "Nosferatu-1922" gives "art/nosferatu_1922_card.webp"), formats a display meta line,
 * and moves through intents as a Parcel. writeToParcel and Creator.createFromParcel must stay in
 * step, field by field and in the same order.
 */
package com.garsalia.tv.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One cinema title. Implements [Parcelable] so it can be passed in intent extras.
 */
data class Film(
    val id: String,
    val title: String,
    val year: Int,
    val strand: String,
    val note: String,
    val runtimeMin: Int,
    val sizeMb: Int,
    val quality: String,
    val licence: String,
    val source: String,
    val videoUrl: String,
    val mirrorUrl: String,
    val detailsUrl: String,
) : Parcelable {
    /** Slug derived from id for use in asset filenames. */
    private val slug: String
        get() = id
            .map { c -> if (c.isLetterOrDigit()) c.lowercaseChar() else '_' }
            .joinToString(separator = "")
            .trim('_')

    /** Card artwork asset path. */
    val cardAsset: String get() = "art/${slug}_card.webp"

    /** Backdrop artwork asset path. */
    val backdropAsset: String get() = "art/${slug}_back.webp"

    /** Compact `year · runtime MIN` line, optionally followed by quality and licence. */
    fun metaLine(includeQualityAndLicence: Boolean = false): String {
        // Runtime is shown only when positive, and quality only when non-empty, but licence is
        // always added in full mode. Example: year 1931, runtime 0, quality "", licence "PD" gives
        // "1931  ·  PD".
        val parts = buildList {
            add(year.toString())
            if (runtimeMin > 0) add("${runtimeMin} MIN")
            if (includeQualityAndLicence) {
                if (quality.isNotEmpty()) add(quality)
                add(licence)
            }
        }
        return parts.joinToString("  ·  ")
    }

    override fun describeContents() = 0

    /**
     * Each field is written in constructor order, and createFromParcel reads them back in exactly
     * that order, so any new field must be added at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeInt(year)
        parcel.writeString(strand)
        parcel.writeString(note)
        parcel.writeInt(runtimeMin)
        parcel.writeInt(sizeMb)
        parcel.writeString(quality)
        parcel.writeString(licence)
        parcel.writeString(source)
        parcel.writeString(videoUrl)
        parcel.writeString(mirrorUrl)
        parcel.writeString(detailsUrl)
    }

    class Creator : Parcelable.Creator<Film> {
        /**
         * Every string field here is non-nullable, so the written values are never null and the
         * `!!` reads hold.
         */
        override fun createFromParcel(parcel: Parcel) = Film(
            id = parcel.readString()!!,
            title = parcel.readString()!!,
            year = parcel.readInt(),
            strand = parcel.readString()!!,
            note = parcel.readString()!!,
            runtimeMin = parcel.readInt(),
            sizeMb = parcel.readInt(),
            quality = parcel.readString()!!,
            licence = parcel.readString()!!,
            source = parcel.readString()!!,
            videoUrl = parcel.readString()!!,
            mirrorUrl = parcel.readString()!!,
            detailsUrl = parcel.readString()!!,
        )
        override fun newArray(size: Int): Array<Film?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Film> = Creator()
    }
}
