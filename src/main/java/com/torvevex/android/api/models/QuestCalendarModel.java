package com.torvevex.android.api.models;

/**
 * One day of the daily quest calendar.
 */
public class QuestCalendarModel {

    public long timestamp;

    public int reward;
}
