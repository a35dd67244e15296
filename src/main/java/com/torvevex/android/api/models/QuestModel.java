package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Today's daily quest: whether to show it, the game type and what was opened so far.
 */
public class QuestModel {

    private long id;

    private boolean show;

    @SerializedName("double_game")
    private boolean doubleGame;

    private int balance;

    @SerializedName("opened_item1")
    private int openedItem1;

    @SerializedName("opened_item2")
    private int openedItem2;

    private int result1;

    public long getId() {
        return id;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isDoubleGame() {
        return doubleGame;
    }

    public int getBalance() {
        return balance;
    }

    public int getOpenedItem1() {
        return openedItem1;
    }

    public int getOpenedItem2() {
        return openedItem2;
    }

    public int getResult1() {
        return result1;
    }

    public static QuestModel copy(QuestModel other) {
        QuestModel quest = new QuestModel();
        quest.id = other.id;
        quest.show = other.show;
        quest.doubleGame = other.doubleGame;
        quest.balance = other.balance;
        quest.openedItem1 = other.openedItem1;
        quest.openedItem2 = other.openedItem2;
        quest.result1 = other.result1;
        return quest;
    }
}
