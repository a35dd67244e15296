package com.torvevex.android.api.models;

/**
 * Common type of the models kept in ApiClient's shared cache.
 */
public class BaseModel {
}
