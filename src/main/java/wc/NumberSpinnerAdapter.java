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
    private final List<String> items;
    private PersonInfo person;
    private int selected;
    private ItemClickListener itemClickListener;

    public NumberSpinnerAdapter(Context context, int resource, ArrayList<String> numbers, PersonInfo person) {
        this(context, resource, new ArrayList<>(numbers), person, true);
    }

    private NumberSpinnerAdapter(Context context, int resource, List<String> items, PersonInfo person, boolean unused) {
        super(context, resource, items);
        this.items = items;
        this.person = person;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(ArrayList<String> numbers) {
        items.clear();
        items.addAll(numbers);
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
        String number = selected < items.size() ? items.get(selected) : "";
        String title = person != null ? person.getTitle() : null;
        view.setText(title != null && !title.isEmpty() && !title.equals(number) ? title + "\n" + number : number);
        return view;
    }
}
