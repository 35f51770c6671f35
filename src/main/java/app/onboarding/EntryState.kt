/*
 * RecyclerView adapter that inflates IconTextBinding for each slide and fills its title, icon and
 * subtitle from the slide's resources. It also stores the index of the current slide.
 * updatePosition and advance only change that stored index, kept within the slide range, and do
 * nothing else.
 */
package app.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconTextBinding

/**
 * The onboarding slides, with the position of the slide on screen.
 */
class EntryState(
    private val slides: List<OnboardingItem>,
    private val context: Context
) : RecyclerView.Adapter<EntryState.SlideHolder>() {

    private var position = 0

    fun currentPosition() = position

    /**
     * A position outside the slides is ignored.
     */
    fun updatePosition(position: Int) {
        if (position in slides.indices) this.position = position
    }

    /**
     * On the last slide, position + 1 falls outside the indices, so advance leaves the position
     * where it was.
     */
    fun advance() = updatePosition(position + 1)

    override fun getItemCount() = slides.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SlideHolder(IconTextBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: SlideHolder, position: Int) {
        val slide = slides[position]
        holder.binding.titleText.setText(slide.title)
        holder.binding.iconView.setImageResource(slide.icon)
        holder.binding.subtitleText.setText(slide.copy)
    }

    class SlideHolder(val binding: IconTextBinding) : RecyclerView.ViewHolder(binding.root)
}
