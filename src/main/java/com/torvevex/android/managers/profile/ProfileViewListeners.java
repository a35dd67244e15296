/*
 * Builds the anonymous callback objects handed to the profile screen's list items, toasts, tab
 * strip, header view and tag views, and each callback turns a user action into a call on one
 * shared ProfileViewController. Most callbacks pass their arguments straight through. A few first
 * update item state, log an analytics event, format a phone number or check connectivity. Every
 * listener reads the controller field when it fires rather than when it is created, so detach also
 * affects listeners that were already handed out.
 */
package com.torvevex.android.managers.profile;

import android.text.TextUtils;

import com.torvevex.android.ui.fragments.PersonProfileFragment;
import com.torvevex.android.ui.views.PersonViewProfile;
import com.torvevex.android.ui.views.ProfileToastContainerView;
import com.torvevex.android.ui.views.TagView;

import app.person.query.CommentText;

import app.dialogs.CallItem;

import app.model.ProgressState;

import items.BlockItem;
import items.ContactInfo;
import items.FooterItem;
import items.GroupItem;
import items.NameItem;
import items.SeparatorItem;
import items.EmptyItem2;

import java.util.ArrayList;

import analytics.AnalyticsLogger2;
import analytics.NetworkUtils;
import analytics.PhoneNumberFormatter;

import ui.adapter.CommentListItems;

public class ProfileViewListeners {
    /**
     * The single controller that every callback forwards to; it is set by the constructor and
     * cleared by detach.
     */
    private ProfileViewController controller;

    public ProfileViewListeners(ProfileViewController controller) {
        this.controller = controller;
    }

    /**
     * After this, any listener from this class that still fires would dereference a null
     * controller, so the views holding them must stop sending events before detach is called.
     */
    public void detach() {
        controller = null;
    }

    /**
     * Row callbacks for the comment list; the position argument is the adapter position given by
     * the row, and it is forwarded unchanged.
     */
    public CommentListItems.ItemActions createItemListener() {
        return new CommentListItems.ItemActions() {
            @Override
            public void onItemClick(int position, CommentListItems.CommentListItemBase commentListItem) {
                    // The cast assumes every clicked row is a ContactInfo; another item type
                    // throws ClassCastException here, before the menu is shown.
                    ContactInfo contactInfo = (ContactInfo) commentListItem;
                    controller.showCommentMenu(contactInfo, position);
            }

            @Override
            public void onItemSelected(long userId) {
                controller.openComment(userId, true);
            }

            @Override
            public void onSaveRequest(ContactInfo info, int position) {
                controller.likeComment(info, position);
            }

            @Override
            public void loadMore(BlockItem blockItem, int position) {
                controller.removeNote(blockItem, position);
            }

            @Override
            public void collapse(BlockItem blockItem, int position) {
                controller.expandBlock(blockItem, position);
            }

            @Override
            public void onLoadBlocked(FooterItem footerItem, int position) {
                // The footer is marked as loading before the position is emitted and the load
                // starts, so the row already shows its loading state while loadBlockedList runs.
                footerItem.setLoading(true);
                controller.emitPosition(position);
                controller.loadBlockedList(footerItem, position);
            }

            @Override
            public void onLoadPerson(long blockedId) {
                // Only the blocked id comes from the row; -1 and false are fixed arguments to
                // loadPersonById.
                controller.loadPersonById(blockedId, -1, false);
            }

            @Override
            public void onSaveComment(GroupItem groupItem, int position) {
                controller.saveComment(groupItem, position);
            }

            @Override
            public void onUpdateTag(ContactInfo contactInfo, int position) {
                controller.updateTag(contactInfo, position);
            }

            @Override
            public void onDeleteRequest(ContactInfo contactInfo, int position) {
                controller.deleteRequest(contactInfo, position);
            }

            @Override
            public void onDislikeComment(ContactInfo contactInfo, int position) {
                controller.dislikeComment(contactInfo, position);
            }

            @Override
            public void onSaveTagComment(ContactInfo contactInfo, int position) {
                controller.saveTagComment(contactInfo, position);
            }
        };
    }

    /**
     * Phone and dial clicks both go to emitPhone, and message and mail-or-SMS clicks both go to
     * emitMessage, so those pairs behave the same. onActionButtonClick and onIgnored do nothing.
     */
    public CommentListItems.ButtonListener createActionListener() {
        return new CommentListItems.ButtonListener() {
            @Override
            public void onPhoneClick(String phoneNumber) {
                controller.emitPhone(phoneNumber);
            }

            @Override
            public void onDialClick(String phoneNumber) {
                controller.emitPhone(phoneNumber);
            }

            @Override
            public void onViberClick(String phoneNumber) {
                controller.openViberNumber(phoneNumber);
            }

            @Override
            public void onMessageClick(String phoneNumber) {
                controller.emitMessage(phoneNumber);
            }

            @Override
            public void onActionButtonClick() {
            }

            @Override
            public void onPendingUrl(String phoneNumber) {
                // The string is passed to openUrl exactly as received, despite its parameter name.
                controller.openUrl(phoneNumber);
            }

            @Override
            public void onReset() {
                controller.reloadTab();
            }

            @Override
            public void onCatalogAvailable() {
                controller.openReviews();
            }

            @Override
            public void onMailOrSms(String phoneNumber) {
                controller.emitMessage(phoneNumber);
            }

            @Override
            public void onIgnored(String phoneNumber) {

            }
        };
    }

    /**
     * The telemetry and app-flag toggles pass their granted flag unchanged to the controller
     * setters.
     */
    public ProfileToastContainerView.ToastActions createToastListener() {
        return new ProfileToastContainerView.ToastActions() {
            @Override
            public void onNoBalance() {
                controller.emitNoBalance();
            }

            @Override
            public void onStatus() {
                controller.openRequests();
            }

            @Override
            public void onTelemetry(boolean granted) {
                controller.setTelemetry(granted);
            }

            @Override
            public void onAppFlag(boolean granted) {
                controller.setAppFlag(granted);
            }
        };
    }

    /**
     * Maps tab callbacks to ProfileViewController.ProfileTab, which is a separate enum from
     * ProfileTabs.ProfileTab. The details callback selects the Names value.
     */
    public PersonProfileFragment.TabListener createTabListener() {
        return new PersonProfileFragment.TabListener() {

            @Override
            public void onAction(int position) {
                controller.emitRateDialog(position);
            }

            @Override
            public void onDetailsTabSelected() {
                controller.selectTab(ProfileViewController.ProfileTab.Names);
            }

            @Override
            public void onCallsTabSelected() {
                controller.selectTab(ProfileViewController.ProfileTab.Calls);
            }

            @Override
            public void onInfoTabSelected() {
                controller.selectTab(ProfileViewController.ProfileTab.Info);
            }
        };
    }

    /**
     * Header callbacks: dismiss reloads the current tab, like onReset in the action listener, and
     * a name click reuses emitCallsItem.
     */
    public PersonViewProfile.ViewListener createPersonListener() {
        return new PersonViewProfile.ViewListener() {
            @Override
            public void onDismiss() {
                controller.reloadTab();
            }

            @Override
            public void onNameClick() {
                controller.emitCallsItem();
            }

            @Override
            public void onAvatarClick() {
                controller.openProfileOrHistory();
            }
        };
    }

    /**
     * Callbacks for the details rows; several reuse controller actions that other listeners in
     * this class also reach.
     */
    public CommentListItems.DetailsActions createDetailsListener() {
        return new CommentListItems.DetailsActions() {
            @Override
            public void onPrimaryAction() {
                controller.openCall();
            }

            @Override
            public void openSubscription() {
                controller.openPremium();
            }

            @Override
            public void onRateClick() {
                // Uses emitRateDialog with a fixed position of 0, while the tab listener's
                // onAction passes its real position.
                controller.emitRateDialog(0);
            }

            @Override
            public void openComments(String text) {
                controller.openSearch(text);
            }

            @Override
            public void generateReport(int count) {
                controller.syncNumber(count);
            }

            @Override
            public void showInfo(int position, int whoCount, int seconds, ProgressState.ProgressStateKind stateKind) {
                controller.showRating(position, whoCount, seconds, stateKind);
            }

            @Override
            public void onItemList(SeparatorItem separatorItem, int position) {
                controller.refreshItem(position);
            }

            @Override
            public void onFetchCatalog(CommentText.CommentTextStyle style, int index) {
                controller.fetchCatalog(style, index);
            }

            @Override
            public void showPreviousPage(int position) {
                controller.removeTag(position);
            }

            @Override
            public void showError(CallItem.CallEntry entry, int position) {
                controller.emitAction(entry, position);
            }

            @Override
            public void copyReport(String data) {
                // The same string is given as both arguments of copyNumber.
                controller.copyNumber(data, data);
            }

            @Override
            public void onSecondaryAction() {
                controller.openWhatsAppCall();
            }

            @Override
            public void showNextPage(int position) {
                controller.playTag(position);
            }

            @Override
            public void rateReport(int position, boolean subscribed) {
                controller.showProgress(position, subscribed);
            }

            @Override
            public void showErrorMessage(String text) {
                // TextUtils.isEmpty is true for both null and "", so showServerError only ever
                // receives text with at least one character.
                if(!TextUtils.isEmpty(text))
                    controller.showServerError(text);
            }

            @Override
            public void removeReport(int index) {
                controller.fetchTag(index);
            }
        };
    }

    /**
     * Confirmation callbacks.
     */
    public CommentListItems.ConfirmActions createConfirmListener() {
        return new CommentListItems.ConfirmActions() {

            @Override
            public void onBound() {
                controller.checkSimOffer();
            }

            @Override
            public void editNote(CommentText.CommentTextStyle style) {
                // The style argument is not used; the call always goes to dialLastNumber.
                controller.dialLastNumber();
            }
        };
    }

    public ProfileToastContainerView.ToastActionCallbacks createToastActionListener() {
        return new ProfileToastContainerView.ToastActionCallbacks() {
            @Override
            public void onReload(String tag) {
                // A reload only happens while NetworkUtils.isOnline reports a connection; when
                // offline the callback does nothing, and the tag argument is never read.
                if (NetworkUtils.isOnline())
                    controller.reloadLast();
            }

            @Override
            public void onCatalog() {
                controller.openTags();
            }
        };
    }

    /**
     * Contact-edit callbacks. The call, message and save-contact paths each log an analytics event
     * before reaching the controller.
     */
    public CommentListItems.EditActions createEditListener() {
        return new CommentListItems.EditActions() {

            @Override
            public void onLiteProfileBound() {
                controller.showSimLevel();
            }

            @Override
            public void onCallClick(String phoneNumber) {
                // Logs the send event with true, which marks this as the call path; onMessageClick
                // logs with false.
                AnalyticsLogger2.ProfileEvents.trackSend(true);
                PhoneNumberFormatter formatter = PhoneNumberFormatter.getInstance();
                // The number is formatted for display first, so emitPhone receives the formatted
                // string and not the raw one from the view.
                String phone = formatter.formatForDisplay(phoneNumber);
                controller.emitPhone(phone);
            }

            @Override
            public void onMessageClick(String phone, String name) {
                AnalyticsLogger2.ProfileEvents.trackSend(false);
                // showCallOptions takes a list, so the single phone is wrapped in a list sized for
                // exactly one entry, and true is passed as its third argument.
                ArrayList<String> mobileList = new ArrayList<>(1);
                mobileList.add(phone);
                controller.showCallOptions(mobileList, name, true);
            }

            @Override
            public void onSaveContactClick(String phone, String name) {
                AnalyticsLogger2.ProfileEvents.trackAddToContacts();
                PhoneNumberFormatter formatter = PhoneNumberFormatter.getInstance();
                // As with onCallClick, the display-formatted number, not the raw one, goes to
                // emitLink along with the name.
                String phoneNumber = formatter.formatForDisplay(phone);
                controller.emitLink(phoneNumber, name);
            }

            @Override
            public void onBlockClick(boolean isChecked, String number, int interactions, EmptyItem2 emptyItem) {
                controller.setBlocked(isChecked, number, interactions, emptyItem);
            }

            @Override
            public void onBuyClick() {
                controller.openPremium();
            }
        };
    }

    /**
     * Contact-name callbacks. onSuggestedNameAction and onCallsItemAgain both call emitCallsItem,
     * and onHiddenNameClick and onBlockedTabAgain both call showBlockedTab, so each pair acts the
     * same.
     */
    public CommentListItems.ContactActions createContactListener() {
        return new CommentListItems.ContactActions() {

            @Override
            public void onSuggestedNameAction() {
                controller.emitCallsItem();
            }

            // onNext leads to openPremium, the same target as onBuyClick and openSubscription.
            @Override
            public void onNext() {
                controller.openPremium();
            }

            @Override
            public void onHiddenNameClick() {
                controller.showBlockedTab();
            }

            @Override
            public void onLocalNameAction() {
                controller.saveAll();
            }

            @Override
            public void onCommentName(NameItem item, int position) {
                controller.emitDetails(item, position);
            }

            @Override
            public void onEmpty() {
                controller.openHelp();
            }

            @Override
            public void onCallsItemAgain() {
                controller.emitCallsItem();
            }

            @Override
            public void onBlockedTabAgain() {
                controller.showBlockedTab();
            }

            @Override
            public void onGoBack() {
                controller.openFeedback();
            }

            @Override
            public void onDislikeName(NameItem nameItem, int position) {
                controller.submitAnswer(nameItem, position);
            }

            @Override
            public void onLikeName(NameItem nameItem, int position) {
                controller.submitReport(nameItem, position);
            }
        };
    }

    public TagView.TagClickListener createTagListener() {
        // Each tag click goes to dispatchSpecialId, which chooses an action from the id alone.
        return (userId, tag) -> dispatchSpecialId(userId, tag);
    }

    // Only the reserved ids -1 and -10 trigger an action; other ids are ignored.
    private void dispatchSpecialId(long userId, String tag) {
        // For example, a click with userId -1 opens the comment editor, -10 emits the call-log
        // item, and 42 matches neither branch and returns without touching the controller.
        if (userId == -1) {
            controller.openCommentEditor();
        } else if (userId == -10) {
            controller.emitCallLogItem();
        }
    }
}
