/*
 * Builds the two catalog screens from one catalog response. loadCatalogData fetches the
 * CatalogModel on an IO thread, and updateLists then builds both lists and publishes them. The
 * featured list is a random sample of up to ten entries taken from every category. The full
 * catalog puts the categories in name order with the fallback category last, and lays out each
 * category as a header followed by rows of three tiles. Screens observe the two LiveData getters,
 * and item clicks go through the listener from createClickListener.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torvevex.android.api.models.CatalogModel;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.MainActivity;

import app.api.ApiClient;
import app.model.AddCategoryItem;
import app.model.CatalogItem;
import app.model.CategoryHeaderItem;
import app.model.CategoryRowItem;
import app.model.FeaturedListItem;
import app.model.GetInfoItem;
import app.model.InfoCardItem;
import app.model.ToolbarItem;
import app.model.ViewAllItem;

import app.list.ListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import analytics.EmptyAction;
import analytics.NetworkUtils;
import analytics.SettingsNavigator;
import analytics.TextHelper;

import rx.Subscription;
import rx.schedulers.Schedulers;

import app.util.ListUtils;
import listeners.ClickListener;

public final class CatalogPresenter {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built presenter.
     */
    private static volatile CatalogPresenter instance = null;
    /**
     * Holds the short featured screen: toolbar title, one horizontal strip of sampled items and a
     * view-all button.
     */
    private final MutableLiveData<List<ListItem>> featuredItems = new MutableLiveData<>();
    /**
     * Holds the full catalog: info card, then a header and rows for each category, and a trailing
     * add-category button.
     */
    private final MutableLiveData<List<ListItem>> catalogItems = new MutableLiveData<>();

    private CatalogPresenter() {
    }

    /**
     * Lazily creates the single shared instance. The second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static CatalogPresenter getInstance() {
        if (instance == null) {
            synchronized (CatalogPresenter.class) {
                if (instance == null) {
                    instance = new CatalogPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * The caller owns the returned Subscription and should unsubscribe it when the screen goes
     * away. Both LiveData values are filled from the IO thread inside doOnNext, so no observeOn is
     * needed before the final subscribe.
     */
    public Subscription loadCatalogData(Context context) {
        return ApiClient.getInstance().getCatalogObservable()
                .subscribeOn(Schedulers.io())
                .doOnNext(model -> updateLists(context ,model))
                .subscribe(EmptyAction.create());
    }

    private void updateLists(Context context, CatalogModel model) {
        // A null or category-less response publishes nothing, so observers keep whatever lists
        // they were last given.
        if (model == null || model.getCategories() == null || model.getCategories().isEmpty()) {
            return;
        }
        buildFeaturedList(context, model);
        buildCatalog(context, model);
    }

    /**
     * Flattens the items of all categories into one list, shuffles it and keeps the first ten.
     * Each run can therefore show a different selection. Each kept entry is wrapped as a
     * CatalogItem with collapsed whitespace in its name.
     */
    public void buildFeaturedList(Context context, CatalogModel model) {
        List<ListItem> list = new ArrayList<>();
        list.add(new ToolbarItem(context.getString(R.string.numworks_toolbar_title)));

        List<ListItem> featuredList = new ArrayList<>();
        List<CatalogModel.CategoryListItem> flattenedList = new ArrayList<>();
        for (int i = 0; i < model.getCategories().size(); i++) {
            flattenedList.addAll(model.getCategories().get(i).getList());
        }
        Collections.shuffle(flattenedList);
        int FEATURED_LIST_SIZE = 10;
        // For example, with 25 flattened entries only indices 0 to 9 of the shuffled list survive.
        // With 7 entries all 7 are kept, in shuffled order.
        if (flattenedList.size() > FEATURED_LIST_SIZE) {
            flattenedList = flattenedList.subList(0, FEATURED_LIST_SIZE);
        }

        for (int i = 0; i < flattenedList.size(); i++) {
            featuredList.add(new CatalogItem(
                    R.drawable.ic_star_checked,
                    flattenedList.get(i).getPhoto(),
                    R.drawable.ic_empty_contacts,
                    TextHelper.collapseWhitespace(flattenedList.get(i).getName()),
                    flattenedList.get(i).getIndex(),
                    flattenedList.get(i).getId()
            ));
        }
        list.add(new FeaturedListItem(featuredList));

        list.add(new ViewAllItem(context.getString(R.string.numworks_button_text_view_all)));
        // postValue is used because this runs on the IO thread. setValue would throw off the main
        // thread.
        featuredItems.postValue(list);
    }

    /**
     * Builds the full catalog list. Each category contributes a header with its raw item count,
     * then its items sorted by score followed by one get-info tile, chunked into CategoryRowItem
     * rows of three.
     */
    private void buildCatalog(Context context, CatalogModel model) {
        List<ListItem> catalogList = new ArrayList<>();
        GetInfoItem getInfoItem = new GetInfoItem(context.getString(R.string.numworks_button_text_get_info));
        InfoCardItem infoCardItem = new InfoCardItem(R.drawable.numworks_info,
                R.drawable.bg_gray_8dp,
                context.getString(R.string.numworks_info_card_title),
                context.getString(R.string.numworks_button_text_get_info));

        catalogList.add(infoCardItem);

        List<CatalogModel.Category> categories = model.getCategories();
        // This sorts the model's own category list in place. The loop below reads
        // model.getCategories() again and so sees the sorted, fallback-last order.
        categories.sort(Comparator.comparing(CatalogModel.Category::getName));
        moveFallbackLast(categories);

        for (int i = 0; i < categories.size(); i++) {
            CatalogModel.Category category = model.getCategories().get(i);
            List<CatalogModel.CategoryListItem> rawList = model.getCategories().get(i).getList();

            List<ListItem> categoryList = new ArrayList<>();
            for (int j = 0; j < rawList.size(); j++) {
                CatalogModel.CategoryListItem item = rawList.get(j);
                categoryList.add(new CatalogItem(
                        R.drawable.ic_star_checked,
                        item.getPhoto(),
                        R.drawable.ic_empty_contacts,
                        TextHelper.collapseWhitespace(item.getName()),
                        item.getIndex(),
                        item.getId()
                ));
            }

            // Orders each category's tiles by ascending score.
            Comparator<ListItem> byScore = CatalogPresenter::compareByScore;
            categoryList.sort(byScore);

            List<ListItem> catalogItemList = ListUtils.copyList(categoryList);
            // The same get-info tile instance ends every category's tiles, so it always falls into
            // that category's last row.
            catalogItemList.add(getInfoItem);

            // The count shown in the header is the number of raw items, so it leaves out the
            // appended get-info tile.
            catalogList.add(new CategoryHeaderItem(category.getName(), String.valueOf(rawList.size())));

            List<ListItem> row = new ArrayList<>();
            // For example, 5 items plus the get-info tile make 6 entries. addToRows emits [1,2,3]
            // when the fourth arrives and leaves [4,5,info] in row for the block below.
            catalogItemList.forEach(catalogItem -> addToRows(row, catalogList, catalogItem));

            // Flushes the final partial or full row that addToRows never emits itself. Because
            // every category gets the get-info tile, row holds at least one entry here.
            if (!row.isEmpty()) {
                List<ListItem> rowItems = new ArrayList<>();
                rowItems.addAll(row);

                catalogList.add(new CategoryRowItem(rowItems));
            }
        }

        catalogList.add(new AddCategoryItem(context.getString(R.string.numworks_button_text_add_category), R.drawable.ic_plus));

        catalogItems.postValue(catalogList);
    }

    /**
     * The casts hold only because every entry in a categoryList is built as a CatalogItem. Any
     * other ListItem type here would throw ClassCastException.
     */
    private static int compareByScore(ListItem a, ListItem b) {
        return Float.compare(((CatalogItem) a).getScore(), ((CatalogItem) b).getScore());
    }

    // Emits a full row of three items before starting the next one.
    private static void addToRows(List<ListItem> row,
                                   List<ListItem> categoryItem,
                                   ListItem listItem) {
        if (row.size() == 3) {
            List<ListItem> newList = new ArrayList<>();
            newList.addAll(row);
            // The row is copied before row.clear() below, so the emitted CategoryRowItem keeps its
            // three items.
            categoryItem.add(new CategoryRowItem(new ArrayList<>(newList)));
            row.clear();
        }
        row.add(listItem);
    }

    public LiveData<List<ListItem>> getCatalogItems() {
        return catalogItems;
    }

    public LiveData<List<ListItem>> getFeaturedItems() {
        return featuredItems;
    }

    /**
     * The returned listener captures the given activity. Clicks are routed to handleItemClick,
     * which ignores them when that activity is null.
     */
    public ClickListener createClickListener(Activity activity) {
        return listItem -> handleItemClick(activity, listItem);
    }

    /**
     * Matches the fixed fallback category name, ignoring case.
     */
    private static boolean isFallbackCategory(CatalogModel.Category category) {
        return category.getName().equalsIgnoreCase("Другое");
    }

    /**
     * Moves every fallback category to the end while keeping the name order of everything else.
     * Any exception is swallowed so that building the catalog still goes on.
     */
    private void moveFallbackLast(List<CatalogModel.Category> categories) {
        try {
            List<CatalogModel.Category> fallback = categories.stream()
                    .filter(CatalogPresenter::isFallbackCategory)
                    .collect(Collectors.toList());

            if (!fallback.isEmpty()) {
                // removeAll followed by addAll keeps the fallback entries in their sorted order.
                // For example, [A, fallback, C] becomes [A, C, fallback].
                categories.removeAll(fallback);
                categories.addAll(fallback);
            }
        } catch (Throwable ignored) {
        }
    }


    /**
     * The type checks are independent ifs, not else-ifs, so each item type triggers only its own
     * branch. A ViewAllItem click assumes the activity is a MainActivity; any other activity
     * throws ClassCastException.
     */
    private static void handleItemClick(Activity activity, ListItem listItem) {
        if (activity == null) return;

        if (listItem instanceof ViewAllItem) ((MainActivity) activity).openCatalog();

        if (listItem instanceof InfoCardItem
                || listItem instanceof GetInfoItem
                || listItem instanceof AddCategoryItem) {
            SettingsNavigator.openSettings(activity);
        }

        if (listItem instanceof CatalogItem) {
            // Opening a profile needs the network. When offline, a short toast is shown and
            // nothing opens.
            if (!NetworkUtils.isOnline()) {
                Toast.makeText(activity, activity.getString(R.string.server_unavailable_text1), Toast.LENGTH_SHORT).show();
                return;
            }
            // Opens the profile by the item's id and passes "CATALOG" as the source label.
            PersonManager.getInstance().openProfileById(activity, ((CatalogItem) listItem).getId(), "CATALOG");
        }
    }
}
