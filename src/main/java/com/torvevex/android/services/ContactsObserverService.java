/*
 * Watches the device contacts provider and starts a background contacts sync whenever it reports a
 * change. onStartCommand registers one ContactsObserver on the contacts URI, including descendant
 * URIs, but only once contacts permission is granted. The observer's syncing flag is set when a
 * sync starts and cleared when the RxJava pipeline on the io scheduler completes or fails. Change
 * notifications that arrive while the flag is set are dropped rather than queued.
 */
package com.torvevex.android.services;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;

import app.core.ContactSync;
import app.core.PermissionManager;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ContactsObserverService extends Service {

    private ContactsObserver observer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        registerObserver();
        // 1 is the value of START_STICKY, so the system may recreate the service after killing it
        // and call onStartCommand again with a null intent, which re-runs registration.
        return 1;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void registerObserver() {
        if (!PermissionManager.hasContactsPermission(this)) {
            return;
        }
        // The null check makes repeated start commands share a single observer; without it each
        // start would add another observer and multiply the syncs per change. If registration
        // throws, the exception is swallowed and observer stays set, so later starts do not retry.
        if (observer == null) {
            observer = new ContactsObserver();
            try {
                getContentResolver().registerContentObserver(
                        ContactsContract.Contacts.CONTENT_URI,
                        true,
                        observer);
            } catch (Exception ignored) { }
        }
    }

    private static class ContactsObserver extends ContentObserver {

        /**
         * True from startSync until the sync pipeline calls onCompleted or onError; it is written
         * on the notifying thread and cleared on an io thread.
         */
        boolean syncing = false;

        ContactsObserver() {
            // new Handler() binds to the looper of the constructing thread, which is the service's
            // main thread because registerObserver runs from onStartCommand, so onChange is
            // delivered there.
            super(new Handler());
        }

        private void startSync() {
            syncing = true;
            // syncContacts runs on the io scheduler and calls onCompleted itself, which clears
            // syncing; if ContactSync.syncContacts throws, RxJava routes the exception to onError,
            // which also clears it.
            Observable.<Void>create(ContactsObserver::syncContacts)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {
                            syncing = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            syncing = false;
                        }

                        @Override
                        public void onNext(Void aVoid) {

                        }
                    });
        }

        private static void syncContacts(Subscriber subscriber) {
            ContactSync.syncContacts(true);
            subscriber.onCompleted();
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Returning true lets changes that this app writes to contacts reach onChange as well.
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (!syncing) {
                startSync();
            }
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // ContentObserver's default two-argument onChange calls the one-argument overload,
            // which is overridden here and starts the sync; by the time the call returns, syncing
            // is true and the check below skips a second start.
            super.onChange(selfChange, uri);
            if (!syncing) {
                startSync();
            }
        }
    }
}
