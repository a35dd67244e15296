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

/**
 * Translates view and list callbacks into controller calls. Each callback reads the controller
 * field when it fires, not when the listener is created, so every listener made here sees a later
 * detach().
 */
public class ProfileViewListeners {
    private ProfileViewController controller;

    public ProfileViewListeners(ProfileViewController controller) {
        this.controller = controller;
    }

    /**
     * After this, any callback from a listener created here dereferences null, so call it only
     * once the views holding these listeners can no longer fire.
     */
    public void detach() {
        controller = null;
    }

    public CommentListItems.ItemActions createItemListener() {
        return new CommentListItems.ItemActions() {
            @Override
            public void onItemClick(int position, CommentListItems.CommentListItemBase commentListItem) {
                    // Precondition: this listener is attached only to ContactInfo items; any other
                    // item type throws ClassCastException here.
                    ContactInfo contactInfo = (ContactInfo) commentListItem;
                    controller.emitInfoItem(contactInfo, position);
            }

            @Override
            public void onItemSelected(long userId) {
                controller.emitItem(userId, true);
            }

            @Override
            public void onSaveRequest(ContactInfo info, int position) {
                controller.saveRequest(info, position);
            }

            @Override
            public void onRemoveNote(BlockItem blockItem, int position) {
                controller.removeNote(blockItem, position);
            }

            @Override
            public void onDeleteNote(BlockItem blockItem, int position) {
                controller.deleteNote(blockItem, position);
            }

            @Override
            public void onLoadBlocked(FooterItem footerItem, int position) {
                // The footer is marked loading before the position is emitted and the load starts,
                // so it shows progress while the controller works on that same footer and
                // position.
                footerItem.setLoading(true);
                controller.emitPosition(position);
                controller.loadBlockedList(footerItem, position);
            }

            @Override
            public void onLoadPerson(long blockedId) {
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

    public CommentListItems.ButtonListener createActionListener() {
        return new CommentListItems.ButtonListener() {
            @Override
            public void onPhoneClick(String phoneNumber) {
                controller.emitPhone(phoneNumber);
            }

            @Override
            public void onDialClick(String phoneNumber) {
                controller.openDialer(phoneNumber);
            }

            @Override
            public void onViberClick(String phoneNumber) {
                controller.openViber(phoneNumber);
            }

            @Override
            public void onMessageClick(String phoneNumber) {
                controller.emitMessage(phoneNumber);
            }

            // Has no effect; onIgnored below is likewise empty.
            @Override
            public void onNothing() {
            }

            @Override
            public void onPendingUrl(String phoneNumber) {
                controller.emitPendingUrl(phoneNumber);
            }

            @Override
            public void onReset() {
                controller.emitReset();
            }

            @Override
            public void onCatalogAvailable() {
                controller.emitCatalogAvailable();
            }

            @Override
            public void onMailOrSms(String phoneNumber) {
                controller.openMailOrSms(phoneNumber);
            }

            @Override
            public void onIgnored(String phoneNumber) {

            }
        };
    }

    public ProfileToastContainerView.ToastActions createToastListener() {
        return new ProfileToastContainerView.ToastActions() {
            @Override
            public void onNoBalance() {
                controller.emitNoBalance();
            }

            @Override
            public void onStatus() {
                controller.emitStatus();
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

    public PersonProfileFragment.TabListener createTabListener() {
        return new PersonProfileFragment.TabListener() {

            @Override
            public void onAdRequested(int position) {
                // Ad requests carry the tapped position, while the details rate button always
                // passes 0 to the same controller call.
                controller.emitRateDialog(position);
            }

            @Override
            public void onDetailsTab() {
                // These use ProfileViewController.ProfileTab, not ProfileTabs.ProfileTab; the
                // details tab selects Names.
                controller.selectTab(ProfileViewController.ProfileTab.Names);
            }

            @Override
            public void onCallsTab() {
                controller.selectTab(ProfileViewController.ProfileTab.Calls);
            }

            @Override
            public void onInfoTab() {
                controller.selectTab(ProfileViewController.ProfileTab.Info);
            }
        };
    }

    public PersonViewProfile.ViewListener createPersonListener() {
        return new PersonViewProfile.ViewListener() {
            @Override
            public void onDismiss() {
                controller.emitRefresh();
            }

            @Override
            public void onNameClick() {
                controller.emitCallsItem();
            }

            @Override
            public void onAvatarClick() {
                controller.emitLoading();
            }
        };
    }

    public CommentListItems.DetailsActions createDetailsListener() {
        return new CommentListItems.DetailsActions() {
            @Override
            public void onCall() {
                controller.openCall();
            }

            @Override
            public void onNext() {
                controller.emitNext();
            }

            @Override
            public void onRateClick() {
                controller.emitRateDialog(0);
            }

            @Override
            public void onNoteDialog(String text) {
                controller.emitNoteDialog(text);
            }

            @Override
            public void onSync(int count) {
                controller.syncNumber(count);
            }

            @Override
            public void onFdItem(int position, int whoCount, int seconds, ProgressState.ProgressStateKind stateKind) {
                controller.emitFdItem(position, whoCount, seconds, stateKind);
            }

            @Override
            public void onItemList(SeparatorItem separatorItem, int position) {
                // Only the position reaches the controller; the separator item is dropped.
                controller.emitItemList(position);
            }

            @Override
            public void onFetchCatalog(CommentText.CommentTextStyle style, int index) {
                controller.fetchCatalog(style, index);
            }

            @Override
            public void onRemoveAnswer(int position) {
                controller.removeAnswer(position);
            }

            @Override
            public void onAction(CallItem.CallEntry entry, int position) {
                controller.emitAction(entry, position);
            }

            @Override
            public void onString(String data) {
                controller.emitString(data);
            }

            @Override
            public void onWhatsAppCall() {
                controller.openWhatsAppCall();
            }

            @Override
            public void onRemoveCurrent(int position) {
                controller.removeCurrent(position);
            }

            @Override
            public void onSubscribed(int position, boolean subscribed) {
                controller.setSubscribed(position, subscribed);
            }

            @Override
            public void onToast(String text) {
                // TextUtils.isEmpty is true for null as well as for an empty string, so neither
                // reaches the controller.
                if(!TextUtils.isEmpty(text))
                    controller.emitToast(text);
            }

            @Override
            public void onFetchAnswer(int index) {
                controller.fetchAnswer(index);
            }
        };
    }

    public CommentListItems.ConfirmActions createConfirmListener() {
        return new CommentListItems.ConfirmActions() {

            @Override
            public void onEvent() {
                controller.emitEvent();
            }

            @Override
            public void onDialLast(CommentText.CommentTextStyle style) {
                // The style argument is not forwarded; the controller always dials the last
                // number.
                controller.dialLastNumber();
            }
        };
    }

    public ProfileToastContainerView.ToastActionCallbacks createToastActionListener() {
        return new ProfileToastContainerView.ToastActionCallbacks() {
            @Override
            public void onReload(String tag) {
                // When offline the tap is dropped, not queued, and the tag is never used.
                if (NetworkUtils.isOnline())
                    controller.reloadLast();
            }

            @Override
            public void onCatalog() {
                controller.emitCatalogEvent();
            }
        };
    }

    public CommentListItems.EditActions createEditListener() {
        return new CommentListItems.EditActions() {

            @Override
            public void onEvent() {
                controller.emitEvent();
            }

            @Override
            public void onEditPhone(String phoneNumber) {
                // The send flag is true on this path and false in onNumberList, which keeps the
                // two paths apart in analytics.
                AnalyticsLogger2.ProfileEvents.trackSend(true);
                PhoneNumberFormatter formatter = PhoneNumberFormatter.getInstance();
                // The number is formatted for display before it is emitted, unlike onNumberList,
                // which passes its number as given.
                String phone = formatter.formatForDisplay(phoneNumber);
                controller.emitPhone(phone);
            }

            @Override
            public void onNumberList(String phone, String name) {
                AnalyticsLogger2.ProfileEvents.trackSend(false);
                // The single number is wrapped in a one-element list because emitNumberList takes
                // a list.
                ArrayList<String> mobileList = new ArrayList<>(1);
                mobileList.add(phone);
                controller.emitNumberList(mobileList, name, true);
            }

            @Override
            public void onLink(String phone, String name) {
                // Tracked before formatting, so the event is logged even if formatting throws.
                AnalyticsLogger2.ProfileEvents.trackAddToContacts();
                PhoneNumberFormatter formatter = PhoneNumberFormatter.getInstance();
                String phoneNumber = formatter.formatForDisplay(phone);
                controller.emitLink(phoneNumber, name);
            }

            @Override
            public void onBlocked(boolean isChecked, String number, int interactions, EmptyItem2 emptyItem) {
                controller.setBlocked(isChecked, number, interactions, emptyItem);
            }

            @Override
            public void onLoadNext() {
                controller.loadNextPage();
            }
        };
    }

    public CommentListItems.ContactActions createContactListener() {
        return new CommentListItems.ContactActions() {

            @Override
            public void onCallsItem() {
                controller.emitCallsItem();
            }

            @Override
            public void onNext() {
                controller.emitNext();
            }

            @Override
            public void onBlockedTab() {
                controller.showBlockedTab();
            }

            @Override
            public void onSaveAll() {
                controller.saveAll();
            }

            @Override
            public void onDetails(NameItem item, int position) {
                controller.emitDetails(item, position);
            }

            @Override
            public void onEmpty() {
                controller.emitEmpty();
            }

            // Same controller call as onCallsItem, so the controller cannot tell the two callbacks
            // apart.
            @Override
            public void onCallsItemAgain() {
                controller.emitCallsItem();
            }

            // Same controller call as onBlockedTab.
            @Override
            public void onBlockedTabAgain() {
                controller.showBlockedTab();
            }

            @Override
            public void onGoBack() {
                controller.emitGoBack();
            }

            @Override
            public void onSubmitAnswer(NameItem nameItem, int position) {
                controller.submitAnswer(nameItem, position);
            }

            @Override
            public void onSubmitReport(NameItem nameItem, int position) {
                controller.submitReport(nameItem, position);
            }
        };
    }

    public TagView.TagClickListener createTagListener() {
        // The tag is ignored; only userId decides whether an action runs.
        return (userId, tag) -> dispatchSpecialId(userId, tag);
    }

    // Only the reserved ids -1 and -10 trigger an action; other ids are ignored.
    private void dispatchSpecialId(long userId, String tag) {
        if (userId == -1) {
            controller.openCommentEditor();
        } else if (userId == -10) {
            controller.emitCallLogItem();
        }
    }
}
