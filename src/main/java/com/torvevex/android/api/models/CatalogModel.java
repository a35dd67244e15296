package com.torvevex.android.api.models;

import java.util.List;

/**
 * Catalog of numbers by category (v202311/catalog/list).
 */
public class CatalogModel {

    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }

    public static class Category {

        private String name;

        private List<CategoryListItem> list;

        public String getName() {
            return name;
        }

        public List<CategoryListItem> getList() {
            return list;
        }
    }

    public static class CategoryListItem {

        private long id;

        private String name;

        private String photo;

        private float index;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public float getIndex() {
            return index;
        }
    }
}
