/*
 * Shows a list of SettingItem rows in a RecyclerView and writes checkbox rows straight to the
 * default SharedPreferences. setItems replaces the adapter's own list and rebinds everything.
 * getItemViewType picks a checkbox row for a CheckboxSetting and a text-pair row for anything
 * else, and onCreateViewHolder inflates the matching binding. Both holder kinds fill the same two
 * text views in onBindViewHolder. Plain rows report taps through OnItemClickListener, while
 * checkbox rows save their state under the item's preference key, using the Context taken from the
 * first parent view.
 */
package app.settings.ui;

import com.landanor.RitchieBros.R;
import app.ui.binding.CheckboxRowBinding;
import app.ui.binding.TextPairBinding;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.BaseViewHolder> {
    /**
     * Holder positions index into this list, so it must change only through setItems, which tells
     * the view about the change.
     */
    private final List<SettingItem> items = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Set lazily in onCreateViewHolder and then used for inflation and preference access, so it
     * stays null until the first holder is created.
     */
    private Context context;

    /**
     * Each constant's ordinal serves as the RecyclerView view type number, e.g. CHECKBOX is 1.
     */
    private enum ItemType {
        BASIC, CHECKBOX, SETTING
    }

    public void setItems(List<SettingItem> list) {
        // Copies the caller's list into the adapter's own, so later changes to the caller's list
        // are not seen; an empty list clears all rows.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the first parent's context is kept; later calls reuse it.
        if (context == null) {
            context = parent.getContext();
        }

        // viewType is the ordinal from getItemViewType: 0 inflates a text-pair row and 1 inflates
        // a checkbox row.
        if (viewType == ItemType.BASIC.ordinal()) {
            TextPairBinding binding = TextPairBinding.inflate(LayoutInflater.from(context), parent, false);
            return new BasicViewHolder(binding);
        } else if (viewType == ItemType.CHECKBOX.ordinal()) {
            CheckboxRowBinding binding = CheckboxRowBinding.inflate(LayoutInflater.from(context), parent, false);
            return new CheckboxViewHolder(binding);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        SettingItem item = items.get(position);

        // The label shows the constructor subtitle (via getSummary) and is described by the
        // setSummary text; the value shows the title and is described by the setDescription text.
        holder.labelText.setText(item.getSummary());
        holder.labelText.setContentDescription(item.getDescription());

        holder.valueText.setText(item.getTitle());
        holder.valueText.setContentDescription(item.getSubtitle());

        // Checkbox holders come only from the CHECKBOX view type, which getItemViewType gives only
        // to CheckboxSetting items, so the cast holds. A key that was never written reads as
        // unchecked because of the false default.
        if (holder instanceof CheckboxViewHolder) {
            CheckboxSetting casted = (CheckboxSetting) item;
            ((CheckboxViewHolder) holder).binding.selectionCheckBox.setChecked(
                    PreferenceManager.getDefaultSharedPreferences(context).getBoolean(casted.getPreferenceKey(), false));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        SettingItem item = items.get(position);

        if (item instanceof CheckboxSetting) {
            return ItemType.CHECKBOX.ordinal();
        }

        return ItemType.BASIC.ordinal();
    }

    private class BasicViewHolder extends BaseViewHolder implements View.OnClickListener {
        private BasicViewHolder(TextPairBinding binding) {
            super(binding.getRoot());
            binding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the holder is no longer tied to a row, e.g. while it is being
            // removed, so the tap is dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            SettingItem item = items.get(position);
            if (listener != null) {
                // The listener receives the item's title and id; with no listener set, the tap has
                // no effect.
                listener.onItemClick(item.getTitle(), item.getItemId());
            }
        }
    }

    class CheckboxViewHolder extends BaseViewHolder {
        CheckboxRowBinding binding;

        private CheckboxViewHolder(CheckboxRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Toggling the box directly and tapping the whole row both go through saveChecked, so
            // the stored preference follows the box either way.
            binding.selectionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    saveChecked(checked);
                }
            });
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the opposite of the current state: tapping the row of an unchecked
                    // box saves true.
                    saveChecked(!binding.selectionCheckBox.isChecked());
                }
            });
        }

        // Stores the checkbox state under the bound item's preference key.
        private void saveChecked(boolean isChecked) {
            // A holder detached from the list reports NO_POSITION, and then nothing is saved.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // This cast holds because this holder is created only for CheckboxSetting rows.
                CheckboxSetting setting = (CheckboxSetting) items.get(position);

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

                // For a row tap on an unchecked box, saveChecked(true) calls setChecked(true),
                // which fires the change listener and enters saveChecked(true) again. The nested
                // setChecked changes nothing, and both levels then store true.
                binding.selectionCheckBox.setChecked(isChecked);

                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background.
                editor.putBoolean(setting.getPreferenceKey(), binding.selectionCheckBox.isChecked())
                        .apply();
            }
        }
    }

    /**
     * Both row layouts must contain views with the ids label_text and value_text; otherwise these
     * fields are null and onBindViewHolder fails on setText.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        TextView labelText;
        TextView valueText;

        private BaseViewHolder(View itemView) {
            super(itemView);

            labelText = (TextView) itemView.findViewById(R.id.label_text);
            valueText = (TextView) itemView.findViewById(R.id.value_text);
        }
    }

    /**
     * Receives a plain row's title and item id when that row is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(String title, int itemId);
    }
}
