package com.torvevex.android.api.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * One step of the poll scheme; each answer may lead to a next step.
 */
public class PollQuestionModel {

    private String type;

    private QuestionVariant[] variants;

    public String getType() {
        return type;
    }

    public QuestionVariant[] getVariants() {
        return variants;
    }

    /**
     * A deep copy, so callers may change the steps they walk through.
     */
    public PollQuestionModel getCopy() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), PollQuestionModel.class);
    }

    public static class QuestionVariant {

        private long id;

        private String name;

        @SerializedName("next_step")
        private PollQuestionModel nextStep;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public PollQuestionModel getNextStep() {
            return nextStep;
        }

        public boolean hasNextStep() {
            return nextStep != null;
        }
    }
}
