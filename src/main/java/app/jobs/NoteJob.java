package app.jobs;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.api.ApiClient;
import app.core.DefaultSmsManager;
import app.person.query.CommentText;

import com.torvevex.android.App;

import rx.Subscriber;
import rx.Subscription;

/**
 * Creates, edits or deletes one note for a number, chosen by the note's id and text.
 */
public class NoteJob extends BaseJob {

    private CommentText.CommentTextStyle note;
    private String number;

    public NoteJob(String number, CommentText.CommentTextStyle note, String actionDoneAfterJobExecuted) {
        super("notice:" + number, actionDoneAfterJobExecuted, 1);
        this.note = note;
        this.number = number;
    }

    /**
     * Moves the stored note count by exactly one in either direction.
     */
    private void updateNoteCount(boolean up) {
        int c = App.getInstance().getNotesCount();
        if (up)
            c++;
        else
            c--;
        App.getInstance().setNotesCount(c);
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();

        // A positive id means the note already has a server id: empty text deletes it, other text
        // edits it. An id of 0 or below posts a new note.
        if (note.getNoteId() > 0) {
            if (TextUtils.isEmpty(note.getText())) {

                Subscription s = ApiClient.getInstance().deleteNotice(number).subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        // The local removal, count decrement and broadcast happen only after the
                        // server completes.
                        CommentText.getInstance().removeComment(note.getNoteId());
                        updateNoteCount(false);
                        DefaultSmsManager.broadcastExtra(action, "", null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the delete path broadcasts errors; edit and post errors change
                        // nothing.
                        DefaultSmsManager.broadcastExtra("NotesFragment.NOTE_REMOVE_ERROR",
                                "NotesFragment.NOTE_REMOVE_ERROR_TEXT", e.getMessage());
                    }

                    @Override
                    public void onNext(Void apiResponse) {
                    }
                });

                // The subscription is kept on the job under a generated key.
                addSubscription(s);
            } else {

                Subscription s = ApiClient.getInstance().editNotice(number, note.getText()).subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        CommentText.getInstance().updateComment(note);
                        DefaultSmsManager.broadcastExtra(action, "text", note.getText());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Void apiResponse) {
                    }
                });

                addSubscription(s);
            }
        } else {

            Subscription s = ApiClient.getInstance().postPhoneNotice(number, note.getText()).subscribe(new Subscriber<Long>() {
                @Override
                public void onCompleted() {
                    // Runs after onNext, so the note added locally already holds its new server
                    // id.
                    CommentText.getInstance().addComment(note);
                    updateNoteCount(true);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Long newId) {
                    // The new id must be set before onCompleted adds the note locally.
                    note.setNoteId(newId);

                    Context context = DefaultSmsManager.getInstance().getContext();
                    Intent intent = new Intent(action);
                    intent.putExtra("text", note.getText());
                    intent.putExtra("id", newId);
                    intent.putExtra("number", number);
                    // Receivers of the caller's action get the text, the new id and the number.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            });

            addSubscription(s);
        }
    }
}
