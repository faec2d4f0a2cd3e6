package app.split

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.garsalia.tv.data.Film
import com.garsalia.tv.data.Resume
import com.garsalia.tv.ui.FilmCardView

/**
 * Renders a [FilmCardView] for a [Film] together with the film's progress fraction,
 * looked up from [resume].
 */
class FilmPresenter(@JvmField val resume: Resume) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(FilmCardView(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // Items that are not a Film are ignored and the card is left unchanged.
        val film = item as? Film ?: return
        (viewHolder.view as FilmCardView).bind(film, resume.progressFraction(film))
    }

    /**
     * The card is recycled on every unbind, before the holder is bound to another item.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as FilmCardView).recycle()
    }
}
