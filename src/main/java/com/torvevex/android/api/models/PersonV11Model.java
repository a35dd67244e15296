package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

/**
 * A profile as returned by the v202310 search, the call lookups, the profile-id search and
 * profiles/me.
 */
public class PersonV11Model {

    private Profile profile;

    @SerializedName("average_profile")
    private Profile averageProfile;

    @SerializedName("suggested_profile")
    private SuggestedModel suggestedProfile;

    private Ui ui;

    private Metrics metrics;

    private Phone phone;

    private Common common;

    @SerializedName("paid_alert")
    private PaidAlert paidAlert;

    @SerializedName("pinned_comment")
    private PinnedComment pinnedComment;

    @SerializedName("my_comment")
    private CommentModel myComment;

    private List<CommentModel> comments;

    @SerializedName("tags_top")
    private TagsTop tagsTop;

    private Polls polls;

    private FOFModel fof;

    private Notice notice;

    @SerializedName("neuro_owl_report")
    private NeuroOwlReport neuroOwlReport;

    @SerializedName("neuro_owl_reports_list")
    private List<NeuroOwlReportItem> neuroOwlReportsList;

    public Profile getProfile() {
        return profile;
    }

    public Profile getAverageProfile() {
        return averageProfile;
    }

    public SuggestedModel getSuggestedProfile() {
        return suggestedProfile;
    }

    public Ui getUi() {
        return ui;
    }

    public Metrics getMetrics() {
        return metrics;
    }

    public Phone getPhone() {
        return phone;
    }

    public Common getCommon() {
        return common;
    }

    public PaidAlert getPaidAlert() {
        return paidAlert;
    }

    public PinnedComment getPinnedComment() {
        return pinnedComment;
    }

    public CommentModel getMyComment() {
        return myComment;
    }

    public List<CommentModel> getComments() {
        return comments;
    }

    public TagsTop getTagsTop() {
        return tagsTop;
    }

    public Polls getPolls() {
        return polls;
    }

    public FOFModel getFofModel() {
        return fof;
    }

    public Notice getNotice() {
        return notice;
    }

    public NeuroOwlReport getNeuroOwlReport() {
        return neuroOwlReport;
    }

    public List<NeuroOwlReportItem> getNeuroOwlReportsList() {
        return neuroOwlReportsList;
    }

    public static class Profile {

        private long id;

        @SerializedName("first_name")
        private String firstName;

        @SerializedName("last_name")
        private String lastName;

        private ES3Model avatar;

        private List<PhoneModel> phones;

        private BrandingModel branding;

        @SerializedName("last_seen")
        private int lastSeen;

        @SerializedName("created_at")
        private long createdAt;

        @SerializedName("anti_spy")
        private boolean antiSpy;

        @SerializedName("is_pro")
        private boolean pro;

        public long getId() {
            return id;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public ES3Model getAvatar() {
            return avatar;
        }

        public List<PhoneModel> getPhones() {
            return phones;
        }

        public BrandingModel getBranding() {
            return branding;
        }

        public int getLastSeen() {
            return lastSeen;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public boolean isAntiSpy() {
            return antiSpy;
        }

        public boolean isPro() {
            return pro;
        }
    }

    public static class Ui {

        private String avatar;

        @SerializedName("avatar_240")
        private String avatar240;

        @SerializedName("avatar_144")
        private String avatar144;

        private String branding;

        public String getAvatar() {
            return avatar;
        }

        public String getAvatar240() {
            return avatar240;
        }

        public String getAvatar144() {
            return avatar144;
        }

        public String getBranding() {
            return branding;
        }
    }

    public static class Metrics {

        private int bans;

        @SerializedName("comments_count")
        private int commentsCount;

        @SerializedName("contacts_count")
        private int contactsCount;

        private float index;

        private boolean verified;

        private boolean unwanted;

        private boolean hidden;

        @SerializedName("many_calls")
        private boolean manyCalls;

        @SerializedName("cancellation_ts")
        private long cancellationTs;

        public int getBans() {
            return bans;
        }

        public int getCommentsCount() {
            return commentsCount;
        }

        public int getContactsCount() {
            return contactsCount;
        }

        public float getIndex() {
            return index;
        }

        public boolean isVerified() {
            return verified;
        }

        public boolean isUnwanted() {
            return unwanted;
        }

        public boolean isHidden() {
            return hidden;
        }

        public boolean isManyCalls() {
            return manyCalls;
        }

        public long getCancellationTs() {
            return cancellationTs;
        }
    }

    public static class Phone {

        private String region;

        private String carrier;

        @SerializedName("partial_number")
        private String partialNumber;

        public String getRegion() {
            return region;
        }

        public String getCarrier() {
            return carrier;
        }

        public String getPartialNumber() {
            return partialNumber;
        }
    }

    public static class Common {

        private int balance;

        private boolean banned;

        @SerializedName("profile_view")
        private String profileView;

        @SerializedName("see_more_link")
        private String seeMoreLink;

        @SerializedName("can_comment")
        private String canComment;

        @SerializedName("my_avatar_id")
        private long myAvatarId;

        @SerializedName("show_names")
        private boolean showNames;

        @SerializedName("spy_subscription")
        private boolean spySubscription;

        @SerializedName("left_requests")
        private int leftRequests;

        private String bio;

        private String message;

        public int getBalance() {
            return balance;
        }

        public boolean isBanned() {
            return banned;
        }

        public String getProfileView() {
            return profileView;
        }

        public String getSeeMoreLink() {
            return seeMoreLink;
        }

        public String getCanComment() {
            return canComment;
        }

        public long getMyAvatarId() {
            return myAvatarId;
        }

        public boolean isShowNames() {
            return showNames;
        }

        public boolean isSpySubscription() {
            return spySubscription;
        }

        public int getLeftRequests() {
            return leftRequests;
        }

        public String getBio() {
            return bio;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class PaidAlert {

        private boolean show;

        @SerializedName("paid_search_price")
        private int paidSearchPrice;

        public boolean isShow() {
            return show;
        }

        public int getPaidSearchPrice() {
            return paidSearchPrice;
        }
    }

    public static class PinnedComment {

        private String text;

        private String name;

        private String avatar;

        @SerializedName("created_at_timestamp")
        private long createdAtTimestamp;

        public String getText() {
            return text;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getCreatedAtTimestamp() {
            return createdAtTimestamp;
        }

        public boolean isEmpty() {
            return text == null || text.isEmpty();
        }
    }

    public static class TagsTop {

        @SerializedName("caller_type")
        private CallerType callerType;

        /**
         * How many users tagged the number as spam.
         */
        private int spam;

        public CallerType getCallerType() {
            return callerType;
        }

        public int getSpam() {
            return spam;
        }

        public static class CallerType {

            private long id;

            public long getId() {
                return id;
            }
        }
    }

    public static class Polls {

        @SerializedName("show_polls")
        private Show showPolls;

        private HashMap<String, List<PollAnswer>> answers;

        public Show getShowPolls() {
            return showPolls;
        }

        public HashMap<String, List<PollAnswer>> getAnswers() {
            return answers;
        }

        /**
         * Poll step keys to show at each place; empty or null where none is due.
         */
        public static class Show {

            @SerializedName("on_call")
            private String onCall;

            @SerializedName("on_ban")
            private String onBan;

            @SerializedName("on_comment")
            private String onComment;

            @SerializedName("on_leave")
            private String onLeave;

            @SerializedName("on_page")
            private String onPage;

            public String getOnCall() {
                return onCall;
            }

            public String getOnBan() {
                return onBan;
            }

            public String getOnComment() {
                return onComment;
            }

            public String getOnLeave() {
                return onLeave;
            }

            public String getOnPage() {
                return onPage;
            }
        }

        public static class PollAnswer {

            private String step;

            @SerializedName("value_id")
            private long valueId;

            public String getStep() {
                return step;
            }

            public long getValueId() {
                return valueId;
            }
        }
    }

    public static class Notice {

        private long id;

        private String text;

        public long getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
