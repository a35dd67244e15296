package com.torvevex.android.api.models;

/**
 * Rating attached to a phone.
 */
public class RatingModel {

}
