/*
 * Hosts a comments panel that links a CommentPresenter to this view's widgets and to outside
 * listeners. initView inflates the binding, configures the list, then creates the presenter and
 * attaches presenterListener. From then on, presenter callbacks drive the list, the "more" row,
 * the empty image, the loader and the title. User actions flow back the other way: the more row
 * calls loadComments, the checkbox sheet calls refresh, and the info button calls
 * ShowInfoListener. Errors and moderation requests go out to CommentsViewListener as
 * onRequestAction strings.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import base.BaseActivity;
import ui.adapters.ItemListAdapter;
import ui.adapters.PollAdapter;
import app.api.ApiClient;
import app.binding.CommentsWidgetBinding;
import app.core.CommentPresenter;
import app.core.PollManager;
import app.dialogs.CheckboxSheet;
import app.dialogs.CommentsDialog;
import app.person.query.MainFragmentHolder;
import app.dialogs.ViewDialog2;
import listeners.ShowInfoListener;
import app.model.PersonInfo;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentsView extends RelativeLayout {

    public CommentsWidgetBinding binding;

    /**
     * Null until setPerson is called; onResultsChanged dereferences it.
     */
    private PersonInfo person;
    private boolean pendingReport = false;
    private boolean dialogDismissed = false;

    private int pendingCount = 0;

    private ShowInfoListener showInfoListener;
    private CommentsViewListener commentsViewListener;

    private CommentPresenter presenter;
    private CommentsDialog commentDialog;
    private ViewDialog2 infoDialog;
    private final ItemListAdapter.ItemHeader dialogCallbacks = new ItemListAdapter.ItemHeader() {
    };
    /**
     * Each dismissal is null-guarded. Saving submits the text to the presenter before closing the
     * dialog, and removal asks the presenter to show its title first.
     */
    private final CommentsDialog.CommentsListener dialogListener = new CommentsDialog.CommentsListener() {

        @Override
        public void onDismissed() {
            dialogDismissed = true;
        }

        @Override
        public void onCommentSaved(String text) {
            presenter.submitText(text);
            if (commentDialog != null) commentDialog.dismiss();
        }

        @Override
        public void onResultsChanged(String text, ArrayList<PollAdapter.PollItem> answerItems) {
            // Builds an answer model from the text, the person's number and the selected poll
            // items through the PollManager singleton, then adds it to the person.
            person.addRating(PollManager.getInstance().buildAnswerModel(text, person.getNumber(), answerItems));
        }

        @Override
        public void onReported() {
            if (commentsViewListener != null) {
                commentsViewListener.onCommentsClosed();
            }
        }

        @Override
        public void onRemoved() {
            presenter.showTitle();
            if (commentDialog != null) commentDialog.dismiss();
        }
    };

    /**
     * Created lazily in setSendEnabled and reused after that, so a single sheet instance serves
     * every call.
     */
    private CheckboxSheet removeCommentDialog;
    /**
     * The sheet's checked state is passed on to presenter.refresh.
     */
    private final CheckboxSheet.CheckListener removeCommentListener = this::setRemoveComment;

    private final NumcyBalanceView.NumcyBalanceListener reportListener = new NumcyBalanceView.NumcyBalanceListener() {
        @Override
        public void onCategoryClosed() {
            if (infoDialog != null) {
                infoDialog.dismiss();
            }
        }

        @Override
        public void onHideComment(long id) {
        }

        @Override
        public void onCommentReported(long id) {
            // The confirmation toast appears only for a positive id. The info dialog is closed in
            // either case.
            if (id > 0) {
                Toast.makeText(getActivity(), getContext().getString(R.string.hide_comment_report_send), Toast.LENGTH_SHORT).show();
            }
            if (infoDialog != null) {
                infoDialog.dismiss();
            }
        }

        @Override
        public void onBuyNumcy() {
        }
    };

    /**
     * Receives the presenter's callbacks once initView has attached it.
     */
    private final CommentPresenter.CommentView presenterListener = new CommentPresenter.CommentView() {

        @Override
        public void showMessage(int messageRes) {
            Toast.makeText(getContext(), getContext().getResources().getText(messageRes), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCommentAdded() {
            if (commentsViewListener != null) {
                commentsViewListener.onRequestAction("COMMENT_MODERATION", true);
            }
        }

        @Override
        public void setSendEnabled(boolean enable) {
            // The listener and checked state are applied again on every call. The sheet is shown
            // only when it is not already added, so repeated calls do not stack copies under the
            // same tag. The hosting Activity must be a BaseActivity for this cast.
            if (removeCommentDialog == null) {
                removeCommentDialog = CheckboxSheet.newInstance();
            }
            removeCommentDialog.setListener(removeCommentListener);
            removeCommentDialog.setChecked(enable);
            if (!removeCommentDialog.isAdded()) {
                removeCommentDialog.show(((BaseActivity) getActivity()).getSupportFragmentManager(), "remove_comment_dialog_fragment");
            }
        }

        @Override
        public void showListState(CommentPresenter.ListState state) {
            // When comments exist, the loader animation also starts. COMMENT_ADD_ONLY shows the
            // list and the empty image together but hides the more row.
            switch (state) {
                case NO_COMMENTS:
                    binding.list.setVisibility(View.GONE);
                    binding.moreContainer.setVisibility(View.GONE);
                    binding.emptyImageComments.setVisibility(View.VISIBLE);
                    break;
                case COMMENTS_EXIST:
                    binding.list.setVisibility(View.VISIBLE);
                    binding.moreContainer.setVisibility(View.VISIBLE);
                    binding.emptyImageComments.setVisibility(View.GONE);
                    showLoader();
                    break;
                case COMMENT_ADD_ONLY:
                    binding.list.setVisibility(View.VISIBLE);
                    binding.moreContainer.setVisibility(View.GONE);
                    binding.emptyImageComments.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void showErrorText(String code, String description) {
            showError(code, description);
        }

        @Override
        public void setCommentCount(int count) {
            binding.commentsTitle.setText(getContext().getString(R.string.comments, count));
        }

        @Override
        public void setLoading(boolean hasItems) {
            // The more row is shown only while there are items to load beyond.
            if (hasItems) {
                binding.moreContainer.setVisibility(View.VISIBLE);
            } else {
                binding.moreContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void showItems(List<ItemListAdapter.ListItem> commentItems) {
        }

        @Override
        public void setRefreshing(boolean refreshing) {
            // INVISIBLE rather than GONE keeps the text's space, so the row does not change size
            // while the loader shows.
            if (refreshing) {
                binding.loaderGif.setVisibility(View.VISIBLE);
                binding.moreText.setVisibility(View.INVISIBLE);
            } else {
                binding.loaderGif.setVisibility(View.GONE);
                binding.moreText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void clearInput() {
            if (commentsViewListener != null) {
                // Clearing input is reported outward as the comment-removed message resource.
                commentsViewListener.onMessageRes(R.string.message_comment_removed);
            }
        }

        @Override
        public void scrollToPosition(int position) {
            // this view keeps no list adapter to scroll
            throw new NullPointerException();
        }
    };
    private final MainFragmentHolder noopListener = new MainFragmentHolder() {
    };

    public interface CommentsViewListener {
        void onMessageRes(int resID);

        void onRequestAction(String code, boolean permanent);

        void onCommentsClosed();
    }

    public enum ContentKind {
        Comment,
        Ban,
        Page
    }

    /**
     * Walks the ContextWrapper chain until it finds an Activity. Returns null when there is none,
     * for example when the view was inflated with an application context.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Glide loads the raw animated resource into a custom target. The drawable is started
     * explicitly if it is Animatable and then set on loaderGif. Each call issues a new request.
     */
    private void showLoader() {
        Glide.with(getContext())
                .load(R.raw.loader_dots_blue)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (resource instanceof Animatable) {
                            ((Animatable) resource).start();
                        }
                        binding.loaderGif.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    public CommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Disabling nested scrolling lets the list size itself inside a parent scroll, and making it
     * non-focusable stops it from taking focus. The presenter is attached here, so callbacks can
     * arrive before any listener is set; showError copes with that by returning early.
     */
    public void initView(Context context) {

        binding = CommentsWidgetBinding.inflate(LayoutInflater.from(context), this, true);

        final LinearLayoutManager lManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.list.setLayoutManager(lManager);
        binding.list.setNestedScrollingEnabled(false);
        binding.list.setFocusable(false);

        binding.actionShowInfo.setOnClickListener(this::onInfoClick);

        // Work runs on the io scheduler and results are delivered on the Android main thread,
        // where view updates are allowed.
        presenter = new CommentPresenter(ApiClient.getInstance(), Schedulers.io(), AndroidSchedulers.mainThread(), App.getPrefs());
        presenter.attach(presenterListener);

        binding.moreContainer.setOnClickListener(this::onHideClick);
    }

    private void onInfoClick(View v) {
        if (showInfoListener != null) showInfoListener.onShowInfo();
    }

    private void onHideClick(View v) {
        // Tapping the more row asks the presenter for comments.
        presenter.loadComments();
    }

    private void setRemoveComment(boolean connected) {
        presenter.refresh(connected);
    }

    /**
     * Does nothing when no CommentsViewListener is set. Every forwarded request uses permanent
     * true.
     */
    private void showError(String code, String description) {

        if (commentsViewListener == null) {
            return;
        }

        if (code != null) {
            switch (code) {
                // These three codes are forwarded as a formatted string. For example, code "10024"
                // with description "x" becomes "Error 10024. x".
                case "10027":
                case "10031":
                case "10024":
                    commentsViewListener.onRequestAction(String.format("Error %s. %s", code, description), true);
                    break;
                default:
                    // Every other code, 10008 included, is forwarded as the bare code.
                    switch (code) {
                        case "10008":
                            commentsViewListener.onRequestAction("10008", true);
                            break;
                        default:
                            commentsViewListener.onRequestAction(code, true);
                            break;
                    }
            }
        } else {
            // Without a code, the description alone is forwarded.
            commentsViewListener.onRequestAction(description, true);
        }

    }

    public String getTextComment() {
        // Returns the text currently held by the presenter.
        return presenter.getPendingText();
    }

    public void setCommentsViewListener(CommentsViewListener commentsViewListener) {
        this.commentsViewListener = commentsViewListener;
    }

    public void setOnShowInfoListener(ShowInfoListener showInfoListener) {
        this.showInfoListener = showInfoListener;
    }

    public void setPerson(PersonInfo person) {
        this.person = person;
    }
}
