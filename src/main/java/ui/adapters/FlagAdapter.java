/*
 * Shows one row per country entry with its count and a flag built from its two-letter code. The
 * list passed to the constructor is held, not copied, and CountryEntry is the fixed code and count
 * pair behind each row.
 */
package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.CountryItemBinding;

public class FlagAdapter extends RecyclerView.Adapter<FlagAdapter.FlagHolder> {

    List<FlagAdapter.CountryEntry> countries;
    private Context context;

    public FlagAdapter(Context context, List<FlagAdapter.CountryEntry> countries) {
        this.context = context;
        this.countries = countries;
    }

    // Maps the two letters of a country code to regional indicator symbols
    private String toFlagEmoji(String code) {
        // Each letter's code point is shifted by the same offset: for "US", 'U' is 85, so 85 - 65
        // + 127462 = 127482, and 'S' is 83, giving 127480. A code shorter than two characters
        // makes codePointAt throw; characters after the second are ignored.
        int first = Character.codePointAt(code, 0) - 65 + 127462;
        int second = Character.codePointAt(code, 1) - 65 + 127462;
        return new String(Character.toChars(first)) + new String(Character.toChars(second));
    }

    @Override
    public void onBindViewHolder(FlagHolder holder, int listPosition) {
        CountryEntry entry = countries.get(listPosition);
        // The count goes through String.valueOf because an int passed to setText would be read as
        // a string resource id.
        holder.binding.countText.setText(String.valueOf(entry.getCount()));
        holder.binding.flagText.setText(toFlagEmoji(entry.getCode()));
    }

    @Override
    public FlagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CountryItemBinding binding = CountryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FlagHolder(binding);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    class FlagHolder extends RecyclerView.ViewHolder {
        public CountryItemBinding binding;

        public FlagHolder(CountryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class CountryEntry {
        private String code;
        private int count;

        public CountryEntry(String code, int count) {
            this.code = code;
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public String getCode() {
            return code;
        }
    }
}
