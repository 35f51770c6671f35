/*
 * Binds the rows of an about screen in a RecyclerView. A sealed base holder stores the click
 * callback passed to bind. Each subclass fills its views only when the activity is non-null and
 * the model is the matching AboutDataModel subtype. A click goes from a row's view to a private
 * notify method or a listener, then out through the stored OnAboutClickCallback. Each subclass
 * calls super.bind before setting listeners, so the callback is stored before any click can read
 * it.
 */
package about

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardTextBinding
import app.ui.binding.CardTextBinding2
import app.ui.binding.FrameTextBinding
import app.ui.binding.RelativeTwoTextBinding
import com.landanor.RitchieBros.about.ContactElement
import java.util.Calendar

sealed class AboutViewHolder constructor(
    view: View
) : RecyclerView.ViewHolder(view) {

    /**
     * Assigned only in bind. It is null until the first bind, then holds the callback from the
     * latest bind, which subclasses read when a click fires.
     */
    protected var onAboutClickCallback: OnAboutClickCallback? = null
        private set

    /**
     * Does nothing by default. Both card-backed holders override it to set a 10f radius; when
     * replaceCorner is false they leave the current radius unchanged.
     */
    open fun applyCornerRadius(replaceCorner: Boolean) {}

    open fun bind(
        activity: Activity?,
        aboutDataModel: AboutDataModel,
        onAboutClickGeneralCallback: OnAboutClickCallback
    ) {
        // Runs before each subclass's own wiring, so listeners set afterwards find this callback
        // already stored.
        onAboutClickCallback = onAboutClickGeneralCallback
    }

    /**
     * Shows a title, a body and a tappable text for an AboutDataModel.Card; tapping that text
     * reports the card's ButtonType.
     */
    class CardAboutViewHolder(
        binding: CardTextBinding
    ) : AboutViewHolder(binding.root) {
        private val cardView: CardView = binding.cardView
        private val titleView: AppCompatTextView = binding.titleText
        private val bodyView: AppCompatTextView = binding.subtitleText
        private val buttonView: AppCompatTextView = binding.valueText

        override fun applyCornerRadius(replaceCorner: Boolean) {
            if (replaceCorner) {
                cardView.radius = 10f
            }
        }

        /**
         * Holds the button type from the last bound Card. The click lambda reads it at tap time;
         * while it is null a tap does nothing.
         */
        private var selectedContact: ButtonType? = null

        /**
         * Reports only when both a button type and a callback are present; otherwise the tap is
         * dropped.
         */
        private fun notifyButtonClick() {
            selectedContact?.let {
                onAboutClickCallback?.onCardClick(it)
            }
        }

        override fun bind(
            activity: Activity?,
            aboutDataModel: AboutDataModel,
            onAboutClickGeneralCallback: OnAboutClickCallback
        ) {
            super.bind(activity, aboutDataModel, onAboutClickGeneralCallback)
            // With a null activity or another model subtype, the views keep whatever an earlier
            // bind put in them.
            if (activity != null && aboutDataModel is AboutDataModel.Card) {
                titleView.text = activity.resolveContent(aboutDataModel.title)
                titleView.contentDescription = activity.resolveContent(aboutDataModel.titleDescription)
                bodyView.text = activity.resolveContent(aboutDataModel.body)
                bodyView.contentDescription = activity.resolveContent(aboutDataModel.bodyDescription)
                buttonView.text = activity.resolveContent(aboutDataModel.buttonText)
                buttonView.contentDescription = activity.resolveContent(aboutDataModel.buttonDescription)
                selectedContact = aboutDataModel.buttonType
                // The listener is replaced on every bind and reports through selectedContact, not
                // the model captured at bind time.
                buttonView.setOnClickListener { notifyButtonClick() }
            }
        }
    }

    /**
     * Shows a title above a column of AboutContactView rows, and registers itself as each row's
     * ContactClickListener so row taps reach onContactClick.
     */
    class ContactAboutViewHolder(
        binding: CardTextBinding2
    ) : AboutViewHolder(binding.root), ContactClickListener {
        private val cardView: CardView = binding.card
        private val contactTitleView: AppCompatTextView = binding.text
        private val contactContainer: LinearLayout = binding.layout

        override fun applyCornerRadius(replaceCorner: Boolean) {
            if (replaceCorner) {
                cardView.radius = 10f
            }
        }

        override fun bind(
            activity: Activity?,
            aboutDataModel: AboutDataModel,
            onAboutClickGeneralCallback: OnAboutClickCallback
        ) {
            super.bind(activity, aboutDataModel, onAboutClickGeneralCallback)
            if (activity != null && aboutDataModel is AboutDataModel.Contact) {
                contactTitleView.text = activity.resolveContent(aboutDataModel.title)
                contactTitleView.contentDescription =
                    activity.resolveContent(aboutDataModel.titleDescription)
                addContactViews(activity, aboutDataModel.contacts)
            }
        }

        private fun addContactViews(context: Context?, contactList: List<ContactElement>) {
            // Rows are added only while the container is empty, so rebinding does not duplicate
            // them. A later bind with a different contact list leaves the first list's rows in
            // place.
            if (contactContainer.childCount == 0 && itemView is ViewGroup) {
                contactList.forEach {
                    // A null context skips every element, so nothing is added.
                    context?.let { ctx ->
                        val aboutContactView = (AboutContactView(ctx))

                        it.contactKey?.let { contactKey ->
                            aboutContactView.keyTextView.setColonText(contactKey)
                            // Both descriptions are built from the key plus a fixed suffix; for
                            // example, key Phone gives Phone.key and Phone.link.
                            aboutContactView.keyTextView.contentDescription = "$contactKey.key"
                            aboutContactView.valueTextView.contentDescription = "$contactKey.link"
                        }
                        it.contactValue?.let { contactValue ->
                            aboutContactView.contactData = contactValue
                        }
                        it.type?.let { contactType ->
                            aboutContactView.contactType = contactType
                        }
                        // Makes this holder the target of the row's taps, which arrive in
                        // onContactClick.
                        aboutContactView.aboutListContactViewOnClick = this
                        contactContainer.addView(aboutContactView)
                    }
                }
            }
        }

        /**
         * Passes the row's type and data unchanged to the stored callback; nothing happens before
         * the first bind.
         */
        override fun onContactClick(contactType: Int, contactData: String) {
            onAboutClickCallback?.onContactClick(contactType, contactData)
        }
    }

    /**
     * A plain row whose whole frame is tappable. A tap reports the row's AboutNonCardType together
     * with the title text currently shown.
     */
    class NonCardAboutViewHolder(
        binding: FrameTextBinding
    ) : AboutViewHolder(binding.root) {
        private val nonCardTitleView: AppCompatTextView = binding.text
        private val nonCardContainer: ViewGroup = binding.frame
        private var selectedItem: AboutNonCardType? = null

        private fun notifyNonCardClick() {
            selectedItem?.let {
                // Reads the title from the view at tap time, so it reports the resolved text set
                // in bind.
                onAboutClickCallback?.onNonCardClick(
                    it, nonCardTitleView.text.toString()
                )
            }
        }

        override fun bind(
            activity: Activity?,
            aboutDataModel: AboutDataModel,
            onAboutClickGeneralCallback: OnAboutClickCallback
        ) {
            super.bind(activity, aboutDataModel, onAboutClickGeneralCallback)
            if (activity != null && aboutDataModel is AboutDataModel.NonCard) {
                nonCardTitleView.text = activity.resolveContent(aboutDataModel.title)
                nonCardTitleView.contentDescription =
                    activity.resolveContent(aboutDataModel.titleDescription)
                selectedItem = aboutDataModel.selectedItem
                // Only the top padding is changed, to a dimension resource; a non-indented bind
                // leaves the padding as it already is.
                if (aboutDataModel.indented) {
                    nonCardContainer.setPadding(nonCardContainer.paddingLeft,
                        activity.resources.getDimensionPixelOffset(2131166244),
                        nonCardContainer.paddingRight,
                        nonCardContainer.paddingBottom)
                }
                nonCardContainer.setOnClickListener { notifyNonCardClick() }
            }
        }
    }

    class CopyrightViewHolder(
        binding: RelativeTwoTextBinding
    ) : AboutViewHolder(binding.root) {
        private val copyrightTitleView: AppCompatTextView = binding.title
        private val appVersionView: AppCompatTextView = binding.value

        override fun bind(
            activity: Activity?,
            aboutDataModel: AboutDataModel,
            onAboutClickGeneralCallback: OnAboutClickCallback
        ) {
            super.bind(activity, aboutDataModel, onAboutClickGeneralCallback)
            if (activity != null && aboutDataModel is AboutDataModel.Copyright) {
                // Read from the device clock on every bind; for year Y and resolved text T the
                // title becomes "© Y T".
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                val copyright = "\u00A9 $currentYear ${
                    activity.resolveContent(aboutDataModel.copyrightText)
                }"
                copyrightTitleView.text = copyright
                copyrightTitleView.contentDescription =
                    activity.resolveContent(aboutDataModel.copyrightDescription)
                // A null version keeps the previous text, but the version's content description is
                // still set.
                aboutDataModel.appVersion?.let {
                    appVersionView.text = it
                }
                appVersionView.contentDescription =
                    activity.resolveContent(aboutDataModel.appVersionDescription)
            }
        }
    }

    companion object

    /**
     * Has one method per clickable holder type: card buttons, non-card rows and contact rows.
     */
    interface OnAboutClickCallback {
        fun onCardClick(buttonType: ButtonType)
        fun onNonCardClick(item: AboutNonCardType, itemText: String)
        fun onContactClick(contactType: Int, contactData: String)
    }
}
