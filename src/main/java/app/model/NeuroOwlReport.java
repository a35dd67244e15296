package app.model;

/**
 * One NeuroOwl answer about a number, with the user's own vote on it.
 */
public class NeuroOwlReport {
    private final String answer;
    private final String id;
    private boolean liked;
    private boolean disliked;

    public NeuroOwlReport(String answer, String id) {
        this.answer = answer;
        this.id = id;
    }

    public String getAnswer() {
        return answer;
    }

    public String getText() {
        return answer;
    }

    public String getFullText() {
        return answer;
    }

    public String getId() {
        return id;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isDisliked() {
        return disliked;
    }

    public void setDisliked(boolean disliked) {
        this.disliked = disliked;
    }
}
