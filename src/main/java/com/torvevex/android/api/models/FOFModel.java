package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend-of-friend data of a profile: common contacts by country, known numbers and the request state.
 */
public class FOFModel {

    @SerializedName("has_contacts")
    private boolean hasContacts;

    @SerializedName("price_directly")
    private int priceDirectly;

    @SerializedName("countries_list")
    private List<Country> countriesList = new ArrayList<>();

    @SerializedName("known_list")
    private List<KnownNumber> knownList = new ArrayList<>();

    private Requests requests = new Requests();

    @SerializedName("my_incoming_requests")
    private List<MyRequest> myIncomingRequests;

    public boolean isHasContacts() {
        return hasContacts;
    }

    public int getPriceDirectly() {
        return priceDirectly;
    }

    public List<Country> getCountriesList() {
        return countriesList;
    }

    public List<KnownNumber> getKnownList() {
        return knownList;
    }

    public Requests getRequests() {
        return requests;
    }

    public List<MyRequest> getMyIncomingRequests() {
        return myIncomingRequests;
    }

    /**
     * The request this user sent to the profile and the one it sent back.
     */
    public static class Requests {

        private Request incoming = new Request();

        private Request outgoing = new Request();

        public Request getIncoming() {
            return incoming;
        }

        public void setIncoming(Request incoming) {
            this.incoming = incoming;
        }

        public Request getOutgoing() {
            return outgoing;
        }

        public void setOutgoing(Request outgoing) {
            this.outgoing = outgoing;
        }
    }

    /**
     * A FOF request; an empty one has id 0.
     */
    public static class Request {

        private int id;

        private String status;

        @SerializedName("created_at_timestamp")
        private long createdAtTimestamp;

        @SerializedName("count_friends")
        private int countFriends;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getCreatedAtTimestamp() {
            return createdAtTimestamp;
        }

        public void setCreatedAtTimestamp(long createdAtTimestamp) {
            this.createdAtTimestamp = createdAtTimestamp;
        }

        public int getCountFriends() {
            return countFriends;
        }

        public boolean isEmpty() {
            return id <= 0;
        }
    }

    /**
     * Number of common contacts in one country.
     */
    public static class Country {

        private String country;

        private int count;

        public String getCountry() {
            return country;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * A common contact.
     */
    public static class KnownNumber {

        private String number;

        @SerializedName("full_name")
        private String fullName;

        private String avatar;

        private boolean banned;

        private float index;

        public String getNumber() {
            return number;
        }

        public String getFullName() {
            return fullName;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isBanned() {
            return banned;
        }

        public float getIndex() {
            return index;
        }
    }

    /**
     * A FOF request in the own lists.
     */
    public static class MyRequest {

        private int id;

        private String number;

        @SerializedName("first_name")
        private String firstName;

        @SerializedName("last_name")
        private String lastName;

        private String avatar;

        @SerializedName("created_at_timestamp")
        private long createdAtTimestamp;

        @SerializedName("has_flag")
        private boolean hasFlag;

        public int getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getCreatedAtTimestamp() {
            return createdAtTimestamp;
        }

        public boolean isHasFlag() {
            return hasFlag;
        }
    }

    /**
     * All own FOF requests (v10/fof/request/list).
     */
    public static class MyAllRequests {

        private List<MyRequest> incoming;

        private List<MyRequest> outgoing;

        private List<MyRequest> confirmed;

        @SerializedName("all_requests_count")
        private int allRequestsCount;

        public List<MyRequest> getIncoming() {
            return incoming;
        }

        public void setIncoming(List<MyRequest> incoming) {
            this.incoming = incoming;
        }

        public List<MyRequest> getOutgoing() {
            return outgoing;
        }

        public void setOutgoing(List<MyRequest> outgoing) {
            this.outgoing = outgoing;
        }

        public List<MyRequest> getConfirmed() {
            return confirmed;
        }

        public void setConfirmed(List<MyRequest> confirmed) {
            this.confirmed = confirmed;
        }

        public int getAllRequestsCount() {
            return allRequestsCount;
        }
    }
}
