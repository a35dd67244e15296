package wc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.model.PersonInfo;
import listeners.ItemClickListener;

/**
 * Numbers of the chat's person for the toolbar spinner. The closed spinner shows the person's
 * title over the selected number; the drop-down lists the numbers.
 */
public class NumberSpinnerAdapter extends ArrayAdapter<String> {
    private PersonInfo person;
    private int selected;
    private ItemClickListener itemClickListener;

    public NumberSpinnerAdapter(Context context, int resource, ArrayList<String> numbers, PersonInfo person) {
        super(context, resource, new ArrayList<>(numbers));
        this.person = person;
    }

    public List<String> getItems() {
        List<String> items = new ArrayList<>(getCount());
        for (int i = 0; i < getCount(); i++) items.add(getItem(i));
        return items;
    }

    /**
     * Replaces the numbers; a copy is kept, so the caller's list stays its own.
     */
    public void setItems(ArrayList<String> numbers) {
        List<String> copy = new ArrayList<>(numbers);
        setNotifyOnChange(false);
        clear();
        addAll(copy);
        notifyDataSetChanged();
    }

    public void setPerson(PersonInfo person) {
        this.person = person;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        String number = selected < getCount() ? getItem(selected) : "";
        String title = person != null ? person.getTitle() : null;
        view.setText(title != null && !title.isEmpty() && !title.equals(number) ? title + "\n" + number : number);
        return view;
    }
}
