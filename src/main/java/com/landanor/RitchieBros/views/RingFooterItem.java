/*
 * Footer list item whose holder shows a clickable link line. bindView remembers the holder it last
 * bound and passes it the item's EventBus. setFooterText stores the text and, when a holder is
 * known, redraws it at once; before any bind, the text waits for the next bindView. The holder
 * builds its message from string resources, colors an inserted substring gray and, when tapped,
 * opens the link with UTM parameters removed.
 */
package com.landanor.RitchieBros.views;

import app.verify.flow.VerifyNavigatorKt;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.util.StringUtils2;

import org.greenrobot.eventbus.EventBus;

import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RingFooterItem extends AbstractItem<RingFooterItem, RingFooterItem.RingViewHolder> {
    private String footerText;
    /**
     * The holder from the last bindView, used by setFooterText to refresh the visible row.
     */
    private RingViewHolder holder;
    private EventBus ringSource;

    public static class RingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tal_pin_layout) View talPinLayout;
        @BindView(R.id.pin_text2) TextView pinText2;
        @BindView(R.id.pin_text3) TextView pinText3;
        @BindView(R.id.tal_link) TextView talLink;

        Context context;
        EventBus ringSource;

        public RingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Uses the application context from RBApp for strings, colors and opening the link.
            context = RBApp.instance.getApplicationContext();
        }

        public void showTalLink(String link) {
            // A null or empty link hides the line entirely.
            if (link != null && !link.isEmpty()) {
                talLink.setVisibility(View.VISIBLE);
                // This string is inserted into the talmsg message and then searched for in the
                // result, so only that span gets the gray color.
                String str = "example." + context.getString(R.string.utm_query_string);
                ForegroundColorSpan boldSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_gray_medium));

                CharSequence text = context.getString(R.string.talmsg, str);
                Matcher matcher = Pattern.compile(str).matcher(text);
                // With no match, setText is skipped and the view keeps whatever text it had
                // before.
                if (matcher.find()) {
                    Spannable html = new SpannableString(text);
                    html.setSpan(boldSpan, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    talLink.setText(html);
                }

                // The tap opens the link passed in, not the substring shown, after removing its
                // UTM parameters.
                talLink.setOnClickListener(v -> callPhone(link, v));
            } else {
                talLink.setVisibility(View.GONE);
            }
        }

        private void callPhone(String url, View v) {
            VerifyNavigatorKt.openUrl(context, StringUtils2.removeUtmParams(url));
        }
    }

    @Override public int getLayoutRes() {
        return R.layout.ring_footer_item;
    }

    @Override
    public int getType() {
        // A resource id doubles as this item's view type.
        return R.id.ring_footer_item;
    }

    @Override
    public void bindView(RingViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        this.holder = holder;
        // The holder only receives the EventBus here, so withRingSource must run before binding
        // for it to arrive.
        holder.ringSource = ringSource;

        holder.showTalLink(footerText);
    }

    @Override public RingViewHolder getViewHolder(View v) {
        return new RingViewHolder(v);
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
        if (this.holder != null)
            holder.showTalLink(footerText);
    }

    public RingFooterItem withRingSource(EventBus ringSource) {
        this.ringSource = ringSource;
        // Returns this so it can be chained after construction.
        return this;
    }
}
