/*
 * A bottom sheet listing country entries with a search field. The entries come from observing
 * CountryCodeRepository's countries for the lifetime of the view. Each text change filters the
 * adapter's full item list into its visible list. Picking an entry dismisses the sheet and then
 * hands the entry to the CountrySelectListener. onViewCreated must run setupList first, because
 * the search watcher and the observer both use the adapter.
 */
package app.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.model.ContactItem2;

import java.util.List;
import java.util.stream.Collectors;

import app.core.CountryCodeRepository;

import listeners.CountrySelectListener;

import app.binding.SearchListBinding;

import ui.adapters.ListItemAdapter;

public class SearchListFragment extends BaseSheet {
    private final String query = "";
    private SearchListBinding binding;
    private CountrySelectListener onSelect;
    private ListItemAdapter adapter;

    public SearchListFragment() {

    }

    private void bindSearch() {
        binding.searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterItems(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * An empty emission is ignored, so the previously shown list stays.
     */
    private void onItemsLoaded(List<ContactItem2> items) {
        if (!items.isEmpty()) {
            adapter.replaceItems(items);
        }
    }

    /**
     * The name matches case-insensitively by prefix, and the code matches by substring as typed.
     * For example, "ge" matches the name "Germany", and "49" matches a code containing "49".
     */
    private static boolean matches(String query, ContactItem2 item) {
        String search = query.toLowerCase();

        String name = item.getName();

        return (name.toLowerCase().startsWith(search) || item.getCode().contains(query));
    }

    private void onItemPicked(ContactItem2 item) {
        dismiss();

        if (this.onSelect != null) {
            this.onSelect.onCountrySelected(item);
        }
    }

    public static SearchListFragment newInstance() {
        return new SearchListFragment();
    }

    private void observeItems() {
        CountryCodeRepository repository = CountryCodeRepository.getInstance();
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so the
        // adapter is not touched after that.
        repository.countries.observe(getViewLifecycleOwner(), this::onItemsLoaded);
    }

    private void filterItems(String query) {
        // All whitespace is removed first, so "u k" searches as "uk". Blank input restores the
        // full list.
        String search = query.replaceAll("\\s", "");

        if (TextUtils.isEmpty(search)) {
            adapter.replaceVisibleItems(adapter.getItems());
        } else {
            List<ContactItem2> result = adapter.getItems()
                    .stream()
                    .filter(item -> matches(search, item))
                    .collect(Collectors.toList());

            adapter.replaceVisibleItems(result);
        }
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new ListItemAdapter(this::onItemPicked);

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupList();
        bindSearch();

        observeItems();
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        // showNow commits the transaction immediately, so the view and binding exist by the next
        // line. Clearing the field fires the watcher, which restores the full list.
        super.showNow(manager, tag);

        binding.searchField.setText("");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SearchListBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    public void setOnSelect(CountrySelectListener onSelect) {
        this.onSelect = onSelect;
    }
}
