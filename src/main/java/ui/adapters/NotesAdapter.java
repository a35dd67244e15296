/*
 * Shows notes as rows with a number, text and update time, using ListAdapter so list changes are
 * diffed by the supplied callback. Tapping remove drops the row from a copy of the current list,
 * submits that copy, and then hands the note to the listener. Tapping call passes the raw number
 * to the listener. NoteDiffCallback matches rows by note id and compares their contents with
 * equals.
 */
package ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.api.models.NoteModel;

import java.util.ArrayList;
import java.util.List;

import analytics.DateFormatter;

import app.binding.NoteBinding;

public class NotesAdapter  extends ListAdapter<NoteModel, NotesAdapter.NoteViewHolder> {

    private NoteActionListener listener;

    public NotesAdapter(DiffUtil.ItemCallback<NoteModel> diffCallback, NoteActionListener listener) {
        super(diffCallback);
        this.listener = listener;


    }

    @Override
    public void onBindViewHolder(final NoteViewHolder holder, final int position) {

        final NoteBinding binding = holder.binding;

        final NoteModel item = getItem(position);

        // Shows the formatted number when there is one, and falls back to the raw number when it
        // is null.
        binding.numberView.setText(
                item.getNumberFormater() == null
                        ? item.getNumber()
                        : item.getNumberFormater());

        binding.textView.setText(item.getText());
        // The update time is multiplied by 1000, so a value in seconds becomes milliseconds; 1000
        // becomes 1000000.
        binding.dateView.setText(
                DateFormatter.format(
                        item.getUpdatedAt() * 1000L,
                        "dd MMM yyyy, HH:mm"
                )
        );


        // Listeners are set again on each bind and capture this bind's item. Removal uses the
        // holder's position at the moment of the click.
        binding.removeButton.setOnClickListener(v -> onRemoveClicked(holder, item, v));
        binding.callButton.setOnClickListener(v -> onCallClicked(item, v));
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        NoteBinding binding = NoteBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new NoteViewHolder(binding);
    }



    private void onCallClicked(NoteModel item, View v) {

        listener.onNumberSelected(item.getNumber());
    }

    private void onRemoveClicked(NoteViewHolder holder, NoteModel item, View v) {

        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        removeItemAt(position);

        listener.onNoteSelected(item);

    }

    private void removeItemAt(int position) {
        try {
            // submitList ignores a list it already holds, so a new copy is built and changed
            // instead. The diff runs off the main thread, so the row disappears after this
            // returns.
            List<NoteModel> list = new ArrayList<>(getCurrentList());
            list.remove(position);

            submitList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks for the two row actions: a note picked by remove, and a raw number picked by call.
     */
    public interface NoteActionListener {

        void onNoteSelected(NoteModel item);

        void onNumberSelected(String s);
    }

    public static class NoteViewHolder extends RecyclerView.ViewHolder {
        public NoteBinding binding;

        public NoteViewHolder(NoteBinding b) {
            super(b.getRoot());
            this.binding = b;
        }
    }

    public static class NoteDiffCallback extends DiffUtil.ItemCallback<NoteModel> {
        @Override
        public boolean areItemsTheSame(NoteModel oldItem, NoteModel newItem) {

            // Ids decide whether two entries are the same row; areContentsTheSame then decides
            // whether that row needs rebinding.
            return oldItem.getNoteId() == newItem.getNoteId();
        }

        @Override
        public boolean areContentsTheSame(NoteModel oldItem, NoteModel newItem) {

            return oldItem.equals(newItem);
        }
    }
}
