package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Main screen data (v202305/main/load).
 */
public class InitialDataModel {

    @SerializedName("left_requests")
    private int leftRequests;

    @SerializedName("overlimit_search")
    private boolean overlimitSearch;

    @SerializedName("fof_requests_count")
    private int fofRequestsCount;

    @SerializedName("notice_count")
    private int noticeCount;

    private String avatar;

    @SerializedName("rating_colors")
    private ArrayList<RatingInfo> ratingColors;

    @SerializedName("polls_scheme_hash")
    private HashMap<String, String> pollsSchemeHash;

    @SerializedName("daily_quest")
    private QuestModel dailyQuest;

    private Banner banner;

    @SerializedName("featured_numbers")
    private ArrayList<FeaturedNumber> featuredNumbers;

    public int getLeftRequests() {
        return leftRequests;
    }

    public boolean isOverlimitSearch() {
        return overlimitSearch;
    }

    public int getFofRequestsCount() {
        return fofRequestsCount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public ArrayList<RatingInfo> getRatingColors() {
        return ratingColors;
    }

    public HashMap<String, String> getPollsSchemeHash() {
        return pollsSchemeHash;
    }

    public QuestModel getDailyQuest() {
        return dailyQuest;
    }

    public Banner getBanner() {
        return banner;
    }

    public ArrayList<FeaturedNumber> getFeaturedNumbers() {
        return featuredNumbers;
    }

    public boolean hasFeaturedNumbers() {
        return featuredNumbers != null && !featuredNumbers.isEmpty();
    }

    /**
     * Server banner on the main screen.
     */
    public static class Banner {

        private String title;

        private String background;

        @SerializedName("click_url")
        private String clickUrl;

        public String getTitle() {
            return title;
        }

        public String getBackground() {
            return background;
        }

        public String getClickUrl() {
            return clickUrl;
        }
    }

    /**
     * A number the main screen features.
     */
    public static class FeaturedNumber {

        private String phone;

        private String name;

        private String avatar;

        public String getPhone() {
            return phone;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
