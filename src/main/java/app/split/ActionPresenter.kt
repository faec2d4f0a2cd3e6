/*
 * Turns ActionCard items into SourceCardView cards for a Leanback presenter, showing the label,
 * subtitle and icon.
 */
package app.split

import android.view.ViewGroup
import androidx.leanback.widget.Presenter

/** Presents an [ActionCard] as a [SourceCardView]. */
class ActionPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(SourceCardView(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // An item that is not an ActionCard is skipped, so the card keeps whatever it showed
        // before.
        val action = item as? ActionCard ?: return
        (viewHolder.view as SourceCardView).bind(action.label, action.subtitle, action.iconRes)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) = Unit
}
