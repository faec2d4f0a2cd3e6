/*
 * Builds a focusable card from the film_card layout and fills it for each film. The art loads from
 * the app's assets through Coil, and the progress bar shows only for a positive fraction. recycle
 * cancels the image load and clears the image.
 */
package com.garsalia.tv.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import coil.dispose
import coil.load
import com.garsalia.tv.R
import com.garsalia.tv.data.Film

/** Home-screen card of a film: its card art, title, meta line and, once started, its progress. */
class FilmCardView(context: Context) : BaseCardView(context, null, 0) {
    private val art: ImageView
    private val title: TextView
    private val meta: TextView
    private val progress: ProgressBar

    init {
        // Without focus, a remote's D-pad can't select the card.
        isFocusable = true
        isFocusableInTouchMode = true
        LayoutInflater.from(context).inflate(R.layout.film_card, this)
        art = findViewById<ImageView>(R.id.film_card_art)!!
        title = findViewById<TextView>(R.id.film_card_title)!!
        meta = findViewById<TextView>(R.id.film_card_meta)!!
        progress = findViewById<ProgressBar>(R.id.film_card_progress)!!
    }

    fun bind(film: Film, progressFraction: Float) {
        art.load("file:///android_asset/" + film.cardAsset)
        title.text = film.title
        meta.text = film.metaLine()
        progress.visibility = if (progressFraction > 0f) VISIBLE else GONE
        // The fraction is multiplied by the bar's max, so 0.25 with a max of 100 sets 25.
        progress.progress = (progressFraction * progress.max).toInt()
        contentDescription = film.title
    }

    fun recycle() {
        // Disposing first cancels a pending load, so it can't set the image after the card has
        // been cleared and reused.
        art.dispose()
        art.setImageDrawable(null)
    }
}
