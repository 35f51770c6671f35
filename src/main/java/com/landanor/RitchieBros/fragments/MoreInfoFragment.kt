/*
 * Shows a lot's details on a bidding screen, plus a status strip for the customer's winning bid.
 * When the view is created, it binds views with ButterKnife. Then, only if the plugin's current
 * ring has an event id present in the lot choices, it fills them from the first selected or
 * current lot through bindInventory. That method turns null fields into empty strings and hands
 * them to bindLotDetails. Bid state arrives through the BidStateListener callback, registered
 * after the view is created and unregistered when it is destroyed.
 */
package com.landanor.RitchieBros.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.bidding2.BidStateListener
import app.bidding2.CustomerBidInfo

import butterknife.BindView
import butterknife.ButterKnife

import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.models.bidding.Incoming.CurrentLotChanged
import com.landanor.RitchieBros.plugins.BiddingViewPlugin
import com.landanor.RitchieBros.views.IronCladBiddingInfo
import com.landanor.RitchieBros.views.ViewUtils

import org.apache.commons.lang3.StringUtils

class MoreInfoFragment : Fragment(), BidStateListener {

    @BindView(R.id.info_container)
    internal lateinit var infoContainer: LinearLayout

    @BindView(R.id.norrovo_status)
    internal lateinit var norroVoStatus: LinearLayout

    @BindView(R.id.norrovo_status_text)
    internal lateinit var norroVoStatusText: TextView

    @BindView(R.id.iv_selected_priself)
    internal lateinit var dalleLiaCheckmark: ImageView

    @BindView(R.id.lot_number)
    internal lateinit var lotNumber: TextView

    @BindView(R.id.lot_name)
    internal lateinit var lotName: TextView

    @BindView(R.id.lot_meter)
    internal lateinit var lotMeter: TextView

    @BindView(R.id.lot_serial)
    internal lateinit var lotSerial: TextView

    @BindView(R.id.lot_description)
    internal lateinit var lotDescription: TextView

    @BindView(R.id.lot_notes_label)
    internal lateinit var lotNotesLabel: TextView

    @BindView(R.id.lot_notes)
    internal lateinit var lotNotes: TextView

    @BindView(R.id.iron_clad_bidding_section)
    internal lateinit var ironCladBiddingInfo: IronCladBiddingInfo

    @BindView(R.id.text_view_offsite_location_notice)
    internal lateinit var locationOffSiteNotice: AppCompatTextView

    @BindView(R.id.quantity)
    internal lateinit var quantity: AppCompatTextView

    /**
     * Read from resources in onCreateView before the first bind; while false, bindLotDetails
     * leaves the serial's gravity untouched.
     */
    private var isTablet: Boolean = false

    /**
     * Hides only when currently visible, so repeated bid updates without a winning bid do not call
     * ViewUtils again.
     */
    private fun hideNorroVoStatus() {
        if (norroVoStatus.visibility == View.VISIBLE) {
            ViewUtils.hide(norroVoStatus)
        }
    }

    /**
     * Shows only when not already visible, so each winning-bid update does not call ViewUtils
     * again.
     */
    private fun showNorroVoStatus() {
        if (norroVoStatus.visibility != View.VISIBLE) {
            ViewUtils.show(norroVoStatus)
        }
    }

    /**
     * Uses GONE, so the container also gives up its layout space; a container already INVISIBLE is
     * left as it is.
     */
    fun hideInfoContainer() {
        if (infoContainer.visibility == View.VISIBLE) {
            infoContainer.visibility = View.GONE
        }
    }

    /**
     * Switches between VISIBLE and GONE, writing only when the state changes; unlike
     * hideInfoContainer it also turns an INVISIBLE container GONE.
     */
    fun setInfoContainerVisible(isVisible: Boolean) {
        if (isVisible) {
            if (infoContainer.visibility != View.VISIBLE) {
                infoContainer.visibility = View.VISIBLE
            }
        } else {
            if (infoContainer.visibility != View.GONE) {
                infoContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the lot text views. meter must be non-null, so callers pass an empty string for
     * missing usage, as bindInventory does.
     */
    fun bindLotDetails(
        run: String?,
        name: String?,
        meter: String,
        serialNumber: String?,
        description: String?,
        notes: String?
    ) {
        lotNumber.text = getString(R.string.lot_number_label, run)
        lotName.text = name

        // The meter is hidden when empty or in guest mode. On tablets the serial then aligns left,
        // and it aligns right when the meter is shown beside it.
        if (meter.isEmpty() || BiddingViewPlugin.isGuestMode()) {
            lotMeter.visibility = View.GONE
            if (isTablet) {
                lotSerial.gravity = Gravity.LEFT
            }
        } else {
            lotMeter.visibility = View.VISIBLE
            lotMeter.text = getString(R.string.hours_used, meter)

            if (isTablet) {
                lotSerial.gravity = Gravity.RIGHT
            }
        }

        lotSerial.text = getString(R.string.serial, serialNumber)
        // The literal text "null" counts as missing, so a description that arrived as that string
        // is hidden rather than shown.
        if (description != null && description.isNotEmpty() && !StringUtils.equals(
                description,
                "null"
            )
        ) {
            lotDescription.visibility = View.VISIBLE
            lotDescription.text = description
        } else {
            lotDescription.visibility = View.GONE
        }
        // Label and notes are shown or hidden together, so the label never appears without notes.
        if (notes != null && notes.isNotEmpty() && !StringUtils.equals(notes, "null")) {
            lotNotesLabel.visibility = View.VISIBLE
            lotNotes.visibility = View.VISIBLE
            lotNotes.text = notes
        } else {
            lotNotesLabel.visibility = View.GONE
            lotNotes.visibility = View.GONE
        }
    }

    /**
     * The early return leaves whatever was bound before in place when there is no lot or no run
     * name.
     */
    fun bindInventory(inventory: CurrentLotChanged.Inventory?) {
        if (inventory == null || inventory.runname == null) {
            return
        }

        // Null fields become empty strings, so bindLotDetails gets a non-null meter and hides an
        // empty description and empty notes.
        val name = if (inventory.short_desc != null) inventory.short_desc else ""
        val serialNumber = if (inventory.sn != null) inventory.sn else ""
        val usage = if (inventory.usage != null) inventory.usage else ""
        val description = if (inventory.comes_with != null) inventory.comes_with else ""
        val notes = if (inventory.notes != null) inventory.notes else ""

        // Iron clad lots expand the iron clad section and all other lots collapse it.
        if (inventory.isIronClad()) {
            ironCladBiddingInfo.expand(true)
        } else {
            ironCladBiddingInfo.collapse(false)
        }

        val locationString = inventory.getLocationString(resources)
        // A null location string means no notice; any other string becomes the notice text and
        // makes it visible.
        if (locationString != null) {
            if (locationOffSiteNotice.visibility == View.GONE) {
                locationOffSiteNotice.visibility = View.VISIBLE
            }
            locationOffSiteNotice.text = locationString
        } else if (locationOffSiteNotice.visibility == View.VISIBLE) {
            locationOffSiteNotice.visibility = View.GONE
        }

        val sellingType = inventory.sellingType
        // Quantity shows only for the exact, case-sensitive selling type "byunit" with a non-empty
        // quantity. For example, quantity "3" with unit "ea" gives the formatted quantity string
        // for 3 followed by " ea". Every other case clears the text and hides the view.
        if (sellingType != null && StringUtils.equals(sellingType, "byunit") && inventory.quantity != null) {
            if (inventory.quantity!!.isNotEmpty()) {
                var quantityText =
                    getString(R.string.quantity, inventory.quantity)
                inventory.unit?.let {
                    quantityText += " $it"
                }
                quantity.text = quantityText
                quantity.visibility = View.VISIBLE
            } else {
                quantity.text = ""
                quantity.visibility = View.GONE
            }
        } else {
            quantity.text = ""
            quantity.visibility = View.GONE
        }
        // Details are bound last, with the normalized values from above and the raw run name
        // already checked non-null.
        bindLotDetails(inventory.runname, name, usage, serialNumber, description, notes)
    }

    /**
     * With a winning bid, the text, background, text color and checkmark drawable all come from
     * the bid info before the strip is shown. Otherwise the strip is only hidden, keeping its old
     * content.
     */
    override fun onBidStateChanged(norroVoUtils: CustomerBidInfo) {
        if (norroVoUtils.hasWinningBid()) {
            norroVoStatusText.text = norroVoUtils.getBidText(context!!)
            norroVoStatus.setBackgroundResource(norroVoUtils.iconResId)
            norroVoStatusText.setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    norroVoUtils.colorResId
                )
            )
            dalleLiaCheckmark.setImageDrawable(
                ContextCompat.getDrawable(
                    activity!!,
                    norroVoUtils.altIconResId
                )
            )
            showNorroVoStatus()
        } else {
            hideNorroVoStatus()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_more_info, container, false)
        ButterKnife.bind(this, view)
        // Without a current ring whose event id is in the lot choices, no view is returned, so
        // Android does not call onViewCreated and no bid listener is registered.
        val currentRing = BiddingViewPlugin.currentRing
        if (currentRing != null && currentRing.eventId != null && BiddingViewPlugin.lotChoices
                .containsKey(BiddingViewPlugin.currentRing.eventId)
        ) {
            // isTablet has to be set before bindInventory, because bindLotDetails reads it to
            // align the serial number.
            isTablet = resources.getBoolean(R.bool.isTablet)
            val inventory = BiddingViewPlugin.instance.firstSelectedOrCurrentLot
            bindInventory(inventory)
        } else {
            return null
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here stops bid callbacks from writing to views that are being torn down.
        BiddingViewPlugin.instance.biddingController.unregisterBidListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered only once the views are bound, since callbacks write to them; this pairs with
        // the unregister in onDestroyView.
        BiddingViewPlugin.instance.biddingController.registerBidListener(this)
    }
}
