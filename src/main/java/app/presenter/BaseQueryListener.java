package app.presenter;

import com.torvevex.android.ui.views.MySearchView;

import app.model.ChangeNotifier;
import app.model.TextState;

/**
 * Search listener of the list screens: turns the search view's edits into query changes and keeps
 * the query in a state model the search view listens to. Subclasses reload their list in
 * onQueryChanged.
 */
public class BaseQueryListener implements MySearchView.SearchViewListener {

    /**
     * Connects a search view to the query state.
     */
    public class SearchViewBinder {

        public void attach(MySearchView view) {
            state.addListener(view);
        }

        public void addListener(ChangeNotifier.ChangeListener listener) {
            state.addListener(listener);
        }

        public void detach() {
            state.clearListeners();
        }

        public void release() {
            state.clearListeners();
        }

        public void clearListeners() {
            state.clearListeners();
        }

        /**
         * Empties the query and the search view showing it.
         */
        public void reset() {
            query = "";
            if (state instanceof TextState) {
                ((TextState) state).setText("", true);
            }
        }
    }

    protected final ChangeNotifier state;
    /**
     * Private, so that a listener declared inside a fragment that sets query sets the fragment's
     * own field.
     */
    private String query = "";
    private final SearchViewBinder binder = new SearchViewBinder();

    public BaseQueryListener(ChangeNotifier state) {
        this.state = state;
    }

    public SearchViewBinder getSearchViewBinder() {
        return binder;
    }

    public SearchViewBinder getController() {
        return binder;
    }

    public SearchViewBinder getNotifier() {
        return binder;
    }

    public SearchViewBinder getPresenter() {
        return binder;
    }

    public SearchViewBinder getViewHolder() {
        return binder;
    }

    /**
     * Keeps the new query in the state without echoing it back to the view.
     */
    public void onQueryChanged(String query) {
        this.query = query;
        if (state instanceof TextState) {
            ((TextState) state).setText(query, false);
        }
    }

    public void onSearchActiveChanged(boolean active) {
    }

    @Override
    public void onSubmit() {
        onQueryChanged(query);
    }

    @Override
    public void onTextChanged(String text) {
        onQueryChanged(text);
    }

    @Override
    public void onClear() {
        onQueryChanged("");
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        onSearchActiveChanged(hasFocus);
    }
}
