/*
 * Holds a panel that the user can drag vertically between paddingTop and paddingTop + slideRange,
 * plus a details panel and a connectivity view that onLayout keeps stacked below it. Touches first
 * pass dispatchTouchEvent, which can swallow them all. onInterceptTouchEvent then gives vertical
 * gestures to the ViewDragHelper and lets horizontal ones go. onTouchEvent feeds the helper and
 * claims only hits on the two panels. A drag release, expand(), collapse() and configuration
 * changes all start a settle, and computeScroll advances it frame by frame. Each
 * onViewPositionChanged stores the new top and requests layout so the other views follow. The
 * views must be bound in onFinishInflate, and setCallbacks must supply the ExpansionListener
 * before any release or expand/collapse, because those call it without a null check.
 */
package com.landanor.RitchieBros.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.models.bidding.Incoming.CurrentLotChanged;
import com.landanor.RitchieBros.plugins.BiddingViewPlugin;
import com.landanor.RitchieBros.util.ResourceUtils;

import androidx.customview.widget.ViewDragHelper;

public class BiddingBarView extends FrameLayout {

    @BindView(R.id.arrow)
    ImageView biddingArrow;
    @BindView(R.id.bidding_bar_title)
    TextView biddingBarTitle;
    @BindView(R.id.bidding_details)
    BiddingBarDetailsTextView biddingBarDetails;
    @BindView(R.id.bidding_bar_image)
    AppCompatImageView biddingBarRTMPImage;
    @BindView(R.id.progress_bar)
    ProgressBar rTMPProgress;
    @BindView(R.id.nav)
    AppCompatImageView navIcon;
    @BindView(R.id.context_icon)
    ImageView contextIcon;
    @BindView(R.id.collapsed)
    View shadowDown;
    @BindView(R.id.bid_audio_container)
    FrameLayout audioContainer;
    @BindView(R.id.connectivity_view)
    BiddingConnectivityView biddingConnectivityView;
    @BindView(R.id.leave)
    AppCompatImageView exitAuction;

    /**
     * A single helper serves interception, touch tracking and settling. It is created in the
     * constructor with sensitivity 1 and the DragCallback below.
     */
    private final ViewDragHelper dragHelper;

    /**
     * Set from whether the settle target is y 0. It starts true. refreshDetails, updateContent,
     * the onLayout stacking order and onConfigurationChanged all branch on it.
     */
    private boolean expanded = true;

    /**
     * Recomputed on every onLayout as this view's height minus the main panel's height, so it is 0
     * until the first layout.
     */
    private int slideRange;
    private View mainPanel;
    private View detailsPanel;

    /**
     * The last top reported by the drag helper. onLayout places all three views from it, so the
     * requestLayout in onViewPositionChanged is what makes the details and connectivity views
     * track the drag.
     */
    private int currentTop;
    private float slideOffset;

    /**
     * Recorded on ACTION_DOWN in both onInterceptTouchEvent and onTouchEvent. ACTION_MOVE compares
     * against these values to detect horizontal gestures.
     */
    private float touchStartX;
    private float touchStartY;


    /**
     * With NONE, the collapsed branch of refreshDetails shows the current lot summary. Any other
     * state makes the details view show connectivity instead.
     */
    private BiddingConnectivityState connectionState = BiddingConnectivityState.NONE;
    private String detailsText;
    /**
     * Used only for the delayed reset posted by setState, and cleared on every setState and on
     * detach. The Handlers created in onConfigurationChanged are separate instances and are not
     * cleared here.
     */
    private final Handler handler = new Handler();

    private View expandedIndicator;
    private View collapsedIndicator;
    private View connectivityView;

    private TouchInterceptListener touchInterceptListener;

    private boolean touchBlocked = false;

    /**
     * A missing "show" extra counts as false. collapse() runs only when expanded is false and show
     * is true.
     */
    private BroadcastReceiver auctioneerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean show = intent.getBooleanExtra("show", false);
            //getting 'show' attribute for collapsing rollBar
            if (!expanded && show) {
                collapse();
            }
        }
    };

    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow with the same
     * receiver instance. LocalBroadcastManager delivers only broadcasts sent inside this process.
     */
    private void registerReceiver(Context context) {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).registerReceiver(auctioneerReceiver,
                new IntentFilter("auctioneerMessage"));
    }


    public BiddingBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BiddingBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the main panel can be captured. The details panel and connectivity view move
            // solely through onLayout.
            return child == mainPanel;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            // Clamps the top between paddingTop and the height left below the panel. With height
            // 600, panel height 120 and zero padding, a drag to 700 returns 480 and a drag to -20
            // returns 0.
            final int bottomBound = getHeight() - mainPanel.getHeight() - mainPanel.getPaddingBottom();
            return Math.min(Math.max(top, topBound), bottomBound);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return slideRange;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            currentTop = top;
            // The fraction of the range covered so far; a top of 240 with a range of 480 gives
            // 0.5. onViewReleased reads it to pick a side.
            slideOffset = ((float) top) / slideRange;

            // Moves the pivot to the panel's bottom-right corner; this class applies no scale or
            // rotation itself.
            mainPanel.setPivotX(mainPanel.getWidth());
            mainPanel.setPivotY(mainPanel.getHeight());
            requestLayout();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int top = getPaddingTop();
            // A downward fling, or a release with no vertical speed past the halfway point,
            // settles at the far end. With range 480, a still release at top 300 gives offset
            // 0.625, so the panel settles at 480. Any upward fling settles at paddingTop.
            if (yvel > 0 || (yvel == 0 && slideOffset > 0.5f)) {
                top += slideRange;
            }
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
            // Compares the target with 0, not with paddingTop, so expanded becomes true only when
            // the top padding is 0 and the panel settles at the top.
            expanded = top == 0;

            // Settling at the top uses the collapsed indicator and onCollapsed; settling at the
            // far end uses the expanded ones. This mirrors collapse() sliding to 0 and expand()
            // sliding to 1.
            if (expanded) {
                showCollapsedIndicator();
                expansionListener.onCollapsed();
            } else {
                showExpandedIndicator();
                expansionListener.onExpanded();
            }

            invalidate();
        }
    }

    /**
     * Converts the local x/y into screen coordinates by adding this view's screen origin, then
     * tests against the target's screen rectangle with exclusive right and bottom edges. If this
     * view sits at (0,100), touch (10,50) becomes (10,150), which is inside a target at (0,120)
     * sized 300×80.
     */
    private boolean isPointInside(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        final int[] fromLocation = new int[2];
        this.getLocationOnScreen(fromLocation);
        int compareX = fromLocation[0] + x;
        int compareY = fromLocation[1] + y;

        return (compareX >= location[0]) && (compareX < location[0] + view.getWidth()) &&
                (compareY >= location[1]) && (compareY < location[1] + view.getHeight());
    }

    private void showCollapsedIndicator() {
        collapsedIndicator.setVisibility(VISIBLE);
        expandedIndicator.setVisibility(GONE);
    }

    private void showExpandedIndicator() {
        expandedIndicator.setVisibility(VISIBLE);
        collapsedIndicator.setVisibility(GONE);
    }

    /**
     * When expanded is true, non-empty detailsText is shown with one title size; empty text hides
     * the details and selects the other title dimension. When expanded is false, the NONE state
     * shows a lot summary built from BiddingViewPlugin's static data, and any other state shows
     * the connectivity state.
     */
    private void refreshDetails() {
        if (isExpanded()) {
            biddingBarDetails.setTextColor(getResources().getColor(2131099795));
            String details = detailsText;
            boolean fontSizeChanged = false;
            if (!TextUtils.isEmpty(details)) {
                biddingBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, biddingBarTitle.getContext().getResources().getDimension(2131165385));
                biddingBarDetails.setVisibility(VISIBLE);
                biddingBarDetails.setTextAndCancelAnimationCallback(details);
                fontSizeChanged = true;
            } else {
                biddingBarDetails.setVisibility(GONE);
            }
            if (!fontSizeChanged) {
                biddingBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, biddingBarTitle.getContext().getResources().getDimension(2131165386));
            }
        } else {
            // in collapsed state
            if (connectionState == BiddingConnectivityState.NONE) {
                biddingBarDetails.setVisibility(GONE);
                // These early returns leave the details hidden, because visibility was set to GONE
                // just above. This happens when there is no current ring, no navigation entry for
                // its event, or a missing lot id, inventory or short description.
                if (BiddingViewPlugin.currentRing == null){
                    return;
                }
                final CurrentLotChanged currentLotChanged = BiddingViewPlugin.lotNavs.get(BiddingViewPlugin.currentRing.eventId);
                if (currentLotChanged == null || currentLotChanged.lot == null || currentLotChanged.lot.id == null
                        || currentLotChanged.lot.inventory == null || currentLotChanged.lot.inventory.short_desc == null) {
                    return;
                }
                biddingBarDetails.setTextColor(getResources().getColor(2131099795));
                biddingBarDetails.setVisibility(VISIBLE);
                biddingBarDetails.setTextAndCancelAnimationCallback(this.getResources().getString(2132017807, currentLotChanged.lot.id, currentLotChanged.lot.inventory.short_desc));
            } else {
                biddingBarDetails.setVisibility(VISIBLE);
                biddingBarDetails.setConnectivityState(connectionState);
            }
        }
    }

    @Override
    public void computeScroll() {
        // While dragHelper.continueSettling(true) returns true, ViewCompat.postInvalidateOnAnimation is called again so the settle keeps
        // going.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * While blocked, every event, including each move, is consumed before reaching children or the
     * drag helper, and the listener is notified once per event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchBlocked) {
            if (touchInterceptListener != null) {
                touchInterceptListener.onTouchIntercepted();
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Must run after onFinishInflate, because it sets listeners on bound views. The stored
     * listener is what drag release, expand() and collapse() report to.
     */
    public void setCallbacks(final AudioClickListener audioClickListener, ExpansionListener expansionListener) {
        this.expansionListener = expansionListener;
        biddingBarRTMPImage.setOnClickListener(new OnClickListener() {
            // The listener is captured as given; a null audioClickListener throws only when the
            // image is clicked.
            AudioClickListener listener = audioClickListener;

            @Override
            public void onClick(View view) {
                listener.onAudioClick();
            }
        });
        biddingArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow calls expand() when isExpanded() is true and collapse() otherwise.
                if (BiddingBarView.this.isExpanded()) {
                    BiddingBarView.this.expand();
                } else {
                    BiddingBarView.this.collapse();
                }
            }
        });
        biddingBarDetails.setSelected(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerReceiver(this.getContext());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-settles to the end matching expanded after 10 ms instead of inside this callback.
        // slideTo reads slideRange, which onLayout recomputes for the new size.
        if (expanded) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // slideOffset = 0
                    slideTo(0);
                }
            }, 10);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //slideOffset = 1
                    slideTo(1);
                }
            }, 10);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(auctioneerReceiver);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding fills the @BindView fields. The plain fields below are looked up separately;
        // collapsedIndicator and shadowDown resolve the same R.id.collapsed view, and
        // connectivityView is the same view as biddingConnectivityView.
        ButterKnife.bind(this, this);
        mainPanel = findViewById(R.id.main_panel);
        detailsPanel = findViewById(R.id.details);
        expandedIndicator = findViewById(R.id.expanded);
        collapsedIndicator = findViewById(R.id.collapsed);
        connectivityView = findViewById(R.id.connectivity_view);


    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);

        // ACTION_CANCEL and ACTION_UP go to dragHelper.cancel() and then to the superclass.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return super.onInterceptTouchEvent(ev);
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = x;
                touchStartY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                final float adx = Math.abs(x - touchStartX);
                final float ady = Math.abs(y - touchStartY);
                final int slop = dragHelper.getTouchSlop();

                // A move whose vertical travel exceeds the slop but is smaller than its horizontal
                // travel cancels the drag and leaves the gesture to the children. With slop 8, dx
                // 30 and dy 10, it returns false. A move below the slop vertically falls through
                // to the helper.
                if ((ady > slop) && (adx > ady)) {
                    dragHelper.cancel();
                    return false;
                }
                break;
        }

        // Otherwise the helper intercepts once its own slop is passed and tryCaptureView accepts
        // the main panel.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Uses the heights from the previous layout pass, since getHeight reflects the last layout
        // rather than this call's bounds.
        slideRange = getHeight() - mainPanel.getHeight();

        int mainPanelHeight = mainPanel.getMeasuredHeight();
        mainPanel.layout(0, currentTop, right, currentTop + mainPanelHeight);

        int overlap = ResourceUtils.dpToPx(getContext(), 5);
        // The details panel starts 5 dp above the main panel's bottom and keeps a bottom offset by
        // currentTop, so it slides as one block with the panel. For example, panel height 120,
        // currentTop 0 and a 10 px overlap give a top of 110.
        detailsPanel.layout(0, currentTop - overlap + mainPanelHeight, right, bottom + currentTop - overlap);

        connectivityView.layout(left, mainPanelHeight + currentTop - overlap, right, mainPanelHeight + currentTop - overlap + connectivityView.getMeasuredHeight());

        // When expanded is true, the connectivity view ends up drawn above the main panel;
        // otherwise the main panel ends up on top. The view brought to front last wins.
        if (expanded) {
            mainPanel.bringToFront();
            connectivityView.bringToFront();
        } else {
            connectivityView.bringToFront();
            mainPanel.bringToFront();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's own specs, but this view takes the spec sizes
        // regardless of its children, so wrap_content resolves to the parent's maximum.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        int width = View.resolveSizeAndState(measuredWidth, widthMeasureSpec, 0);
        int height = View.resolveSizeAndState(measuredHeight, heightMeasureSpec, 0);

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The helper must see every event, including ACTION_DOWN, before the hit test so that it
        // can track and release drags.
        dragHelper.processTouchEvent(ev);

        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();

        boolean isMainPanelHit = dragHelper.isViewUnder(mainPanel, (int) x, (int) y);

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = x;
                touchStartY = y;
                break;
        }

        // Returns true only for points on the main panel or the details panel. A false result on
        // ACTION_DOWN means this view receives no further events of that gesture, so touches
        // elsewhere reach views behind it.
        return (isMainPanelHit && isPointInside(mainPanel, (int) x, (int) y))
                || isPointInside(detailsPanel, (int) x, (int) y);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * The indicator and listener update even when slideTo returns false, and in that case expanded
     * is left unchanged.
     */
    public void collapse() {
        slideTo(0f);
        showCollapsedIndicator();
        expansionListener.onCollapsed();
    }

    /**
     * Statuses 0, 1, 3 and 4 pick their own drawables; 2 and any other value use the default
     * drawable.
     */
    public void setAudioIconStatus(int status) {
        switch (status) {
            case 0:
                biddingBarRTMPImage.setImageResource(2131230866);
                break;
            case 1:
                biddingBarRTMPImage.setImageResource(2131230865);
                break;
            case 3:
                biddingBarRTMPImage.setImageResource(2131230868);
                break;
            case 4:
                biddingBarRTMPImage.setImageResource(2131230867);
                break;
            default:
                biddingBarRTMPImage.setImageResource(2131230864);
        }
    }

    public void setAudioIconVisibility(int visibility) {
        biddingBarRTMPImage.setVisibility(visibility);
    }

    public void setBackIconVisibility(int visibility) {
        biddingArrow.setVisibility(visibility);
    }

    public void setOnTouchInterceptedCallback(TouchInterceptListener touchInterceptListener) {
        this.touchInterceptListener = touchInterceptListener;
    }

    public void setProgressVisibility(int visibility) {
        rTMPProgress.setVisibility(visibility);
    }

    /**
     * CONNECTION_RESTORED is shown for 2600 ms, then reverts to NONE. A later setState cancels
     * that pending reset.
     */
    public void setState(BiddingConnectivityState state) {
        this.handler.removeCallbacksAndMessages(null);
        this.connectionState = state;
        biddingConnectivityView.setState(state);
        refreshDetails();
        if (state == BiddingConnectivityState.CONNECTION_RESTORED) {
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    BiddingBarView.this.connectionState = BiddingConnectivityState.NONE;
                    BiddingBarView.this.refreshDetails();
                }
            }, 2600L);
        }
    }

    /**
     * After a settle starts, expanded becomes false whenever the target y is not 0. With zero
     * padding that is any slideRange above 0.
     */
    public void expand() {
        slideTo(1f);
        showExpandedIndicator();
        expansionListener.onExpanded();
    }

    public void setTouchBlocked(boolean touchBlocked) {
        this.touchBlocked = touchBlocked;
    }

    /**
     * Offset 0 maps to paddingTop and 1 to paddingTop + slideRange; 0.5 with range 480 and padding
     * 0 gives 240. If dragHelper.smoothSlideViewTo returns false, expanded is left unchanged.
     */
    boolean slideTo(float slideOffset) {
        int topOffset = getPaddingTop();
        // The float-to-int cast drops the fraction.
        int y = (int) (topOffset + (slideOffset * slideRange));

        if (dragHelper.smoothSlideViewTo(mainPanel, mainPanel.getLeft(), y)) {
            ViewCompat.postInvalidateOnAnimation(this);

            // Set as soon as the settle starts, before the panel has arrived.
            expanded = y == 0;
            return true;
        }
        return false;
    }

    /**
     * The title is always written first. When expanded is true, the icon flags apply and the new
     * detail text is stored; the arrow is hidden when the nav icon shows but is not re-shown here.
     * When expanded is false, the title is replaced by the sale location when it is available,
     * rolldetail is not stored, and refreshDetails then applies the current state.
     */
    public void updateContent(String rolltitle, String rolldetail, boolean lotNav, boolean showVoices, boolean exit) {
        biddingBarTitle.setText(rolltitle);
        if (isExpanded()) {
            navIcon.setVisibility(lotNav ? VISIBLE : GONE);
            audioContainer.setVisibility(showVoices ? VISIBLE : GONE);
            exitAuction.setVisibility(exit ? VISIBLE : GONE);
            contextIcon.setVisibility(GONE);

            if (navIcon.getVisibility() == VISIBLE) {
                biddingArrow.setVisibility(GONE);
            }

            detailsText = rolldetail;
        } else {
            try {
                // Any exception, such as a missing currentAttend, is swallowed and leaves
                // rolltitle as the title.
                biddingBarTitle.setText(BiddingViewPlugin.currentAttend.saleLocation);
            }catch (Exception ex){}
            navIcon.setVisibility(GONE);
            exitAuction.setVisibility(GONE);
        }
        refreshDetails();
    }

    public interface TouchInterceptListener {
        void onTouchIntercepted();
    }

    public interface AudioClickListener {
        void onAudioClick();
    }

    public interface ExpansionListener {
        void onCollapsed();

        void onExpanded();
    }


    /**
     * Null until setCallbacks runs.
     */
    private ExpansionListener expansionListener;
}
