package com.torvevex.android.api.models;

/**
 * Answer to adding a comment or note: the new id.
 */
public class SentCommentModel {

    public long id;
}
