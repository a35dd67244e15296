/*
 * Keeps a list of rating entries as JSON in preferences and finds the entry that matches a numeric
 * value. saveRatings writes only a non-empty list whose JSON differs from the stored text, and
 * getRating parses the stored text again on each call.
 */
package app.core;

import com.torvevex.android.App;
import com.torvevex.android.api.models.RatingInfo;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class RatingStore {
    public static ArrayList<RatingInfo> loadRatings() {
        String ratings = App.getPrefs().getRatingColor();
        TypeToken<ArrayList<RatingInfo>> typeToken = new TypeToken<ArrayList<RatingInfo>>() {
        };
        return (ArrayList<RatingInfo>) new Gson().fromJson(ratings, typeToken.getType());
    }

    public static RatingInfo getRating(float value) {
        ArrayList<RatingInfo> ratings = loadRatings();
        if (ratings != null && ratings.size() > 0) {
            return findRating(value, ratings);
        }
        return null;
    }

    /**
     * Scans from the end and returns the last entry whose value does not exceed the given one.
     * Below every threshold it returns the first entry. Example: thresholds 0, 3 and 4 with value
     * 3.5 give the entry for 3.
     */
    private static RatingInfo findRating(float value, ArrayList<RatingInfo> ratings) {
        for (int index = ratings.size() - 1; index >= 0; --index) {
            if (value >= ratings.get(index).getValue()) {
                return ratings.get(index);
            }
        }

        return ratings.get(0);
    }

    public static void saveRatings(ArrayList<RatingInfo> ratings) {
        if (ratings == null || ratings.size() == 0) {
            return;
        }

        String json = new Gson().toJson(ratings);
        if (!json.equals(App.getPrefs().getRatingColor())) {
            App.getPrefs().setRatingColor(json);
        }
    }
}
