package app.split

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.garsalia.tv.R
import com.garsalia.tv.data.Source
import com.garsalia.tv.data.SourceKind

/** Presents a saved [Source] as a [SourceCardView]: label, host line and an icon for its kind. */
class SourcePresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(SourceCardView(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // Anything other than a Source returns before binding, so the card keeps whatever it
        // showed before.
        val source = item as? Source ?: return
        // Every kind except WEB gets the media icon.
        val icon = if (source.kind == SourceKind.WEB) R.drawable.ic_source_web else R.drawable.ic_source_media
        (viewHolder.view as SourceCardView).bind(source.label, source.hostLine, icon)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) = Unit
}
