package app.attr;

/**
 * What a vote is for; sent and signed as the lower-cased constant name ("like_type").
 */
public enum VoteType {
    LIKE,
    DISLIKE,
    COMMENT_UP
}
