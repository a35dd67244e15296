/*
 * Base for list adapters whose rows are built from a database cursor, with sticky section headers
 * and text filtering. By default items is a CursorList that reads the cursor lazily and caches one
 * item per position. swapCursor hands the cursor to that list; when items is a plain list, it
 * instead copies every cursor row into new items at once. Subclasses supply createItem and row
 * binding, and may override getSectionTitle, which sets both the header id and the header text.
 * The filter matches each item's toString against the query, and publishResults replaces items
 * with the matched list, so after filtering items can be a plain list.
 */
package ui.adapters;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.apk.R;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analytics.DisplayUtils;

import helpers.ListVisibility;

import common.CursorSource;
import listeners.ItemClickListener;

import items.CursorItem;

public abstract class CursorAdapter<I extends CursorItem, VH extends RecyclerView.ViewHolder> extends ListVisibility.StickyHeaderAdapter<VH> implements CursorSource,
        Filterable {
    public static final String TAG = CursorAdapter.class.getSimpleName();
    private Filter filter;
    /**
     * A snapshot of the full list, taken on the first filter run. Later filters search this
     * snapshot rather than the items currently shown, so both narrowing and widening a query work.
     */
    private List<I> filteredItems;
    protected List<I> items = new CursorList();
    /**
     * Guards the swaps of items and filteredItems between the UI thread and the filter's worker
     * thread.
     */
    private final Object lock = new Object();
    /**
     * A no-op default, so subclasses can call clickListener before setClickListener is given a
     * real one.
     */
    protected ItemClickListener<I> clickListener = new ItemClickListener<I>() {
        @Override
        public void onItemClick(View view, I item, int id) {
        }
    };
    protected Context context;
    protected int headerLayout = R.layout.list_item_default_header;
    protected int itemLayout;
    /**
     * Set in the constructors that take a layout; stays false when there is no context.
     */
    protected boolean rtl;

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public HeaderViewHolder(View view) {
            super(view);

            this.title = (TextView) view.findViewById(R.id.textGroup);
        }
    }

    protected abstract I createItem();

    /**
     * Leaves itemLayout at 0 and rtl false.
     */
    protected CursorAdapter(Context context) {
        this.context = context;
    }

    protected CursorAdapter(Context context, int itemLayout) {
        this.context = context;
        this.itemLayout = itemLayout;

        if (context != null)
            this.rtl = DisplayUtils.isRtl(context);
        else
            this.rtl = false;
    }

    /**
     * Starts from a copy of the given items as a plain list, so swapCursor on such an adapter
     * takes the copying path instead of using a CursorList.
     */
    protected CursorAdapter(Context context, ArrayList<I> items, int itemLayout) {
        this.context = context;
        this.itemLayout = itemLayout;
        this.items = new ArrayList(items);

        if (context != null)
            this.rtl = DisplayUtils.isRtl(context);
        else
            this.rtl = false;
    }

    @Override
    public int getHeaderId(int pos) {
        // Equal section titles give equal ids, so neighbouring rows with the same title share one
        // header.
        return getSectionTitle(pos).hashCode();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {

        // The holder must come from onCreateHeaderViewHolder; any other type fails the cast.
        HeaderViewHolder vh = ((HeaderViewHolder) viewHolder);

        vh.title.setText(getSectionTitle(pos));

        if(rtl)
            vh.title.setGravity(Gravity.RIGHT);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int pos) {
        return new HeaderViewHolder(LayoutInflater.from(context).inflate(getHeaderLayout(pos), viewGroup, false));
    }

    protected int getHeaderLayout(int position) {
        return headerLayout;
    }


    /**
     * By default every row gets its own header, titled with its position.
     */
    protected String getSectionTitle(int position) {
        return String.valueOf(position);
    }

    public int getItemLayout(int type) {
        return itemLayout;
    }

    public List<I> getItems() {
        // A read-only view of the current list object. It follows later changes to that object,
        // but not later reassignments of items.
        return Collections.unmodifiableList(items);
    }

    public void setItems(List<I> items) {
        // Replaces any cursor-backed list with a copied plain list, so later swapCursor calls take
        // the copying path.
        this.items = new ArrayList(items);
        notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListener<I> clickListener) {
        this.clickListener = clickListener;
    }

    // List view over a cursor; items are built on demand and cached by position.
    protected class CursorList extends AbstractList<I> implements CursorSource {
        protected Cursor cursor;
        protected boolean cursorValid;
        /**
         * Keyed by position, and cleared whenever the cursor reports a change, because a position
         * may then hold a different row.
         */
        protected SparseArray<I> cache = new SparseArray();
        /**
         * new Handler() uses the looper of the thread that creates the adapter. That thread needs
         * a looper, and the change callbacks run on it.
         */
        protected ContentObserver contentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                CursorList.this.cache.clear();
                CursorAdapter.this.notifyDataSetChanged();
            }
        };
        protected DataSetObserver dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                CursorList.this.cache.clear();
                CursorAdapter.this.notifyDataSetChanged();
            }
        };

        @Override
        public synchronized Cursor swapCursor(Cursor newCursor) {
            // Passing the current cursor again changes nothing and returns null.
            if (this.cursor == newCursor) {
                return null;
            }

            // The outgoing cursor is detached and closed before the swap, so the cursor returned
            // below is already closed.
            if (this.cursorValid) {
                this.cursor.unregisterContentObserver(this.contentObserver);
                this.cursor.unregisterDataSetObserver(this.dataSetObserver);
                this.cursor.close();
            }

            Cursor oldCursor = this.cursor;
            this.cursor = newCursor;

            // A null or closed cursor leaves the list empty: size returns 0 and get throws
            // IllegalStateException.
            this.cursorValid = newCursor!=null && !newCursor.isClosed();
            if (this.cursorValid) {
                this.cursor.registerContentObserver(this.contentObserver);
                this.cursor.registerDataSetObserver(this.dataSetObserver);
                this.cache.clear();
                this.cache = new SparseArray(newCursor.getCount());
            }

            notifyDataSetChanged();

            return oldCursor;
        }

        @Override
        public synchronized I get(int i) {
            if (!this.cursorValid) {
                throw new IllegalStateException();
            }
            // The move comes first, so a position past the end is caught before the cache is
            // checked. With a 3-row cursor, get(5) finds moveToPosition false and throws
            // IllegalArgumentException, even if something is cached.
            boolean moveResult = true;
            boolean exception = false;
            try {
                moveResult = this.cursor.moveToPosition(i);
            } catch (Exception e){
                exception = true;
            }
            // A cursor that fails to move yields no item instead of an error.
            if (exception) return null;
            if (!moveResult) {
                throw new IllegalArgumentException();
            }
            I item = this.cache.get(i);
            if (item != null) {
                return item;
            }
            // On a cache miss the item is bound while the cursor sits on row i, then stored under
            // i.
            item = createItem();
            item.bindCursor(this.cursor);
            this.cache.put(i, item);
            return item;
        }

        @Override
        public I remove(int i) {
            // Returns the cached item, or null if row i was never read. The requery reloads the
            // cursor, and its data-set observer then clears the cache and notifies the adapter.
            I item = this.cache.get(i);
            this.cache.remove(i);
            this.cursor.requery();
            return item;
        }

        @Override
        public int size() {
            if (this.cursorValid) {
                return this.cursor.getCount();
            }
            return 0;
        }
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {

        // A CursorList takes the cursor itself. The old cursor it returns is discarded, and the
        // new one is returned.
        if (items instanceof  CursorSource) {
            ((CursorSource) items).swapCursor(newCursor);
        } else {
            synchronized (lock) {
                // A null, closed or empty cursor clears both lists, which also ends any filtered
                // view.
                if (newCursor == null || newCursor.isClosed() || newCursor.getCount() == 0) {
                    items = new ArrayList<>();
                    filteredItems = null;
                    notifyDataSetChanged();
                    return newCursor;
                }

                items = new ArrayList<>();
                // Every row is copied into an item right away, with its cursor position recorded.
                // A 3-row cursor gives items with positions 0, 1 and 2.
                if (newCursor.moveToFirst()) {
                    do {
                        I item = createItem();
                        item.bindCursor(newCursor);
                        item.position = newCursor.getPosition();
                        items.add(item);
                    } while (newCursor.moveToNext());
                }
                // An existing filter snapshot is refreshed to the new rows. The items shown stay
                // unfiltered until the filter runs again.
                if (filteredItems!=null){
                    filteredItems = new ArrayList(items);
                }
            }

        }
        // Reached by the CursorList path and by the copying path for non-empty cursors.
        notifyDataSetChanged();
        return newCursor;
    }

    @Override
    public Filter getFilter() {
        if (this.filter == null) {
            this.filter = new ItemFilter();
        }
        return this.filter;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? -1 : this.items.size();
    }

    protected class ItemFilter extends Filter {
        protected ItemFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            // The first filter run records the full list. A CursorList is kept as it is; a plain
            // list is copied.
            if (CursorAdapter.this.filteredItems == null) {
                synchronized (CursorAdapter.this.lock) {
                    if (CursorAdapter.this.items instanceof CursorSource) {
                        CursorAdapter.this.filteredItems = CursorAdapter.this.items;
                    } else {
                        CursorAdapter.this.filteredItems = new ArrayList(CursorAdapter.this.items);
                    }
                }
            }
            // A null query returns the whole snapshot.
            if (charSequence == null) {
                List<I> list;
                synchronized (CursorAdapter.this.lock) {
                    if (CursorAdapter.this.filteredItems instanceof CursorSource) {
                        list = CursorAdapter.this.filteredItems;
                    } else {
                        list = new ArrayList(CursorAdapter.this.filteredItems);
                    }
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Matching ignores case. An item matches when its lower-cased toString contains
                // the keyword, or when one of its space-separated words starts with it. For
                // example, ann matches ann555.
                String keyword = charSequence.toString().toLowerCase();
                ArrayList<I> filteredList = null;
                synchronized (CursorAdapter.this.lock) {
                    // Copying under the lock lets the loop run without holding it. For a
                    // CursorList, the copy reads every row through get.
                    filteredList = new ArrayList(CursorAdapter.this.filteredItems);
                }
                int count = filteredList.size();
                ArrayList<I> resultList = new ArrayList();
                for (int i = 0; i < count; i++) {
                    I item = filteredList.get(i);
                    String name = item.toString().toLowerCase();
                    if (name.contains(keyword)) {
                        resultList.add(item);
                    } else {
                        for (String s : name.split(" ")) {
                            if (s.startsWith(keyword)) {
                                resultList.add(item);
                                break;
                            }
                        }
                    }
                }
                results.values = resultList;
                results.count = resultList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            List<I> list = (List) filterResults.values;
            // Only replace the items when the result differs from what is shown.
            boolean isChanged = (list == null || CursorAdapter.this.items == null) ? true : list.size() != CursorAdapter.this.items.size();
            // The result counts as unchanged when it has the same size and every result is already
            // in items, so repeating a query does not redraw. For example, 2 results that are both
            // in a 2-item list leave items alone.
            if (!(isChanged || list == null || CursorAdapter.this.items == null)) {
                for (I item : list) {
                    if (!CursorAdapter.this.items.contains(item)) {
                        isChanged = true;
                        break;
                    }
                }
            }
            if (isChanged) {
                CursorAdapter.this.items = (List) filterResults.values;
                CursorAdapter.this.notifyDataSetChanged();
            }
        }
    }
}
