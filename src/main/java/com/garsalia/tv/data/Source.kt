package com.garsalia.tv.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * A playable source — either a curated film or a URL.
 */
data class Source(
    val id: String,
    val label: String,
    val kind: SourceKind,
    val url: String,
    val filmId: String? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        // The kind is stored by enum name, so renaming a SourceKind constant breaks reading
        // parcels written before the rename.
        parcel.writeString(kind.name)
        parcel.writeString(url)
        // filmId is the only field read back without a null check, because URL sources carry no
        // film.
        parcel.writeString(filmId)
    }

    class Creator : Parcelable.Creator<Source> {
        override fun createFromParcel(parcel: Parcel) = Source(
            id = parcel.readString()!!,
            label = parcel.readString()!!,
            kind = SourceKind.valueOf(parcel.readString()!!),
            url = parcel.readString()!!,
            filmId = parcel.readString(),
        )
        override fun newArray(size: Int): Array<Source?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Source> = Creator()

        fun ofFilm(film: Film) = Source(
            id = "film:${film.id}",
            label = film.title,
            kind = SourceKind.FILM,
            url = film.videoUrl,
            filmId = film.id,
        )

        fun normaliseUrl(raw: String): String {
            val trimmed = raw.trim()
            if (trimmed.isEmpty()) return trimmed
            // Prepend `https://` when no scheme is given; `http://` is kept as is.
            return if (trimmed.startsWith("https://") || trimmed.startsWith("http://")) {
                trimmed
            } else {
                "https://$trimmed"
            }
        }
    }

    /** Display string: upper-cased host for URLs, FILM for curated titles. */
    val hostLine: String
        get() = when (kind) {
            // Curated films always show "FILM", whatever host their video URL has.
            SourceKind.FILM -> "FILM"
            // Falls back to the kind's name when no host can be read from the URL.
            else -> runCatching { Uri.parse(url).host?.removePrefix("www.")?.uppercase() }
                .getOrNull() ?: kind.name
        }
}
