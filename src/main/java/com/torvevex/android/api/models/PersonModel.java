package com.torvevex.android.api.models;

import java.util.List;

/**
 * A looked-up number as the app keeps it: the server profile parts of a PersonV11Model under the
 * number they were looked up for.
 */
public class PersonModel extends BaseModel {

    private String number;

    private String localName;

    private boolean inCall;

    private PersonV11Model.Profile profile;

    private PersonV11Model.Profile averageProfile;

    private SuggestedModel suggestedProfile;

    private PersonV11Model.Ui ui;

    private PersonV11Model.Metrics metrics;

    private PersonV11Model.Phone phone;

    private PersonV11Model.Common common;

    private PersonV11Model.PaidAlert paidAlert;

    private PersonV11Model.PinnedComment pinnedComment;

    private CommentModel myComment;

    private List<CommentModel> comments;

    private PersonV11Model.TagsTop tagsTop;

    private PersonV11Model.Polls polls;

    private FOFModel fofModel;

    private PersonV11Model.Notice notice;

    private NeuroOwlReport neuroOwlReport;

    private List<NeuroOwlReportItem> neuroOwlReportsList;

    public static PersonModel convertV11Model(PersonV11Model model, String number) {
        PersonModel person = new PersonModel();
        person.number = number;
        person.profile = model.getProfile();
        person.averageProfile = model.getAverageProfile();
        person.suggestedProfile = model.getSuggestedProfile();
        person.ui = model.getUi();
        person.metrics = model.getMetrics();
        person.phone = model.getPhone();
        person.common = model.getCommon();
        person.paidAlert = model.getPaidAlert();
        person.pinnedComment = model.getPinnedComment();
        person.myComment = model.getMyComment();
        person.comments = model.getComments();
        person.tagsTop = model.getTagsTop();
        person.polls = model.getPolls();
        person.fofModel = model.getFofModel();
        person.notice = model.getNotice();
        person.neuroOwlReport = model.getNeuroOwlReport();
        person.neuroOwlReportsList = model.getNeuroOwlReportsList();
        return person;
    }

    public static PersonModel convert(PersonV2Model model, String number) {
        return convertV11Model(model, number);
    }

    public String getNumber() {
        return number;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public boolean isInCall() {
        return inCall;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    /**
     * A lite answer carries only the paid alert: the full profile is shown after a paid search.
     */
    public boolean isLite() {
        return paidAlert != null && paidAlert.isShow();
    }

    public PersonV11Model.Profile getProfile() {
        return profile;
    }

    public PersonV11Model.Profile getAverageProfile() {
        return averageProfile;
    }

    public SuggestedModel getSuggestedModel() {
        return suggestedProfile;
    }

    public String getProfileFirstName() {
        return profile != null ? profile.getFirstName() : null;
    }

    public String getProfileLastName() {
        return profile != null ? profile.getLastName() : null;
    }

    public String getAverageFirstName() {
        return averageProfile != null ? averageProfile.getFirstName() : null;
    }

    public String getAverageLastName() {
        return averageProfile != null ? averageProfile.getLastName() : null;
    }

    public String getSuggestedFirstName() {
        return suggestedProfile != null ? suggestedProfile.getFirstName() : null;
    }

    public String getSuggestedLastName() {
        return suggestedProfile != null ? suggestedProfile.getLastName() : null;
    }

    /**
     * The profile's own name, else the average name, else the name a local contact gave it.
     */
    public String getDisplayName() {
        String name = joinName(getProfileFirstName(), getProfileLastName());
        if (name.isEmpty()) {
            name = joinName(getAverageFirstName(), getAverageLastName());
        }
        if (name.isEmpty() && localName != null) {
            name = localName;
        }
        return name;
    }

    /**
     * The name shown for this number during a call: the display name.
     */
    public String getCallName() {
        return getDisplayName();
    }

    private static String joinName(String firstName, String lastName) {
        StringBuilder sb = new StringBuilder();
        if (firstName != null) {
            sb.append(firstName.trim());
        }
        if (lastName != null && !lastName.trim().isEmpty()) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(lastName.trim());
        }
        return sb.toString();
    }

    public String getAvatar() {
        if (ui == null) {
            return null;
        }
        String avatar = ui.getAvatar();
        if (avatar == null || avatar.isEmpty()) {
            avatar = ui.getAvatar240();
        }
        if (avatar == null || avatar.isEmpty()) {
            avatar = ui.getAvatar144();
        }
        return avatar;
    }

    public BrandingModel getBranding() {
        return profile != null ? profile.getBranding() : null;
    }

    public String getBrandingString() {
        return ui != null ? ui.getBranding() : null;
    }

    public String getBio() {
        return common != null ? common.getBio() : null;
    }

    public String getMessage() {
        return common != null ? common.getMessage() : null;
    }

    public int getBans() {
        return metrics != null ? metrics.getBans() : 0;
    }

    public int getCommentsCount() {
        return metrics != null ? metrics.getCommentsCount() : 0;
    }

    public int getContactsCount() {
        return metrics != null ? metrics.getContactsCount() : 0;
    }

    public float getIndex() {
        return metrics != null ? metrics.getIndex() : 0;
    }

    public boolean isVerified() {
        return metrics != null && metrics.isVerified();
    }

    public boolean isUnwanted() {
        return metrics != null && metrics.isUnwanted();
    }

    public boolean isHidden() {
        return metrics != null && metrics.isHidden();
    }

    public boolean isManyCalls() {
        return metrics != null && metrics.isManyCalls();
    }

    public long getCancellationTs() {
        return metrics != null ? metrics.getCancellationTs() : 0;
    }

    public String getRegion() {
        return phone != null ? phone.getRegion() : null;
    }

    public String getCarrier() {
        return phone != null ? phone.getCarrier() : null;
    }

    public String getPartialNumber() {
        return phone != null ? phone.getPartialNumber() : null;
    }

    public int getBalance() {
        return common != null ? common.getBalance() : 0;
    }

    public boolean isBanned() {
        return common != null && common.isBanned();
    }

    public String getProfileView() {
        return common != null ? common.getProfileView() : null;
    }

    public String getProfileLink() {
        return common != null ? common.getSeeMoreLink() : null;
    }

    public String getCanComment() {
        return common != null ? common.getCanComment() : null;
    }

    public boolean isSpySubscription() {
        return common != null && common.isSpySubscription();
    }

    public int getSearchPrice() {
        return paidAlert != null ? paidAlert.getPaidSearchPrice() : 0;
    }

    public int getLastSeen() {
        return profile != null ? profile.getLastSeen() : 0;
    }

    public long getProfileCreationTs() {
        return profile != null ? profile.getCreatedAt() : 0;
    }

    public boolean isPro() {
        return profile != null && profile.isPro();
    }

    public int getAntispy() {
        return profile != null && profile.isAntiSpy() ? 1 : 0;
    }

    /**
     * "PERSON" for caller type 10, "COMPANY" for any other type, null when the server sent none.
     */
    public String getPhoneType() {
        if (tagsTop == null || tagsTop.getCallerType() == null) {
            return null;
        }
        return tagsTop.getCallerType().getId() == 10 ? "PERSON" : "COMPANY";
    }

    public PersonV11Model.PinnedComment getPinnedComment() {
        return pinnedComment;
    }

    public CommentModel getMyComment() {
        return myComment;
    }

    public long getMyCommentId() {
        return myComment != null ? myComment.getId() : 0;
    }

    public List<CommentModel> getComments() {
        return comments;
    }

    public PersonV11Model.TagsTop getTagsTop() {
        return tagsTop;
    }

    public PersonV11Model.Polls getPolls() {
        return polls;
    }

    public FOFModel getFofModel() {
        return fofModel;
    }

    public PersonV11Model.Notice getNotice() {
        return notice;
    }

    public NeuroOwlReport getNeuroOwlReport() {
        return neuroOwlReport;
    }

    public List<NeuroOwlReportItem> getNeuroOwlReportsList() {
        return neuroOwlReportsList;
    }
}
