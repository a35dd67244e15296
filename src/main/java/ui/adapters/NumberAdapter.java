/*
 * Displays ListEntry rows through ListAdapter: section titles, contact numbers, call records,
 * dividers, a more button and blank rows. ListAdapter diffs each submitted list using entry ids
 * and isContentSame. A row's view type is the ordinal of its EntryType, and creation and binding
 * branch on the same ordinals, so any unmatched type falls to a blank holder. Holders report taps
 * as positions, and onSectionClick and onNumberAction look up the entry there and turn it into a
 * NumberActionListener or PassNumberListener call. One NumberResources instance loads drawables,
 * strings and colours once and is shared by the number and call holders.
 */
package ui.adapters;

import holders.CallViewHolder;
import holders.DividerViewHolder;
import holders.EmptyViewHolder;
import holders.MoreViewHolder;
import holders.NumberViewHolder;
import holders.TitleViewHolder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.apk.R;

import app.model.CallEntry;
import app.model.ContactItem;
import app.model.DividerEntry;
import app.model.DividerItem;
import app.model.ListEntry;
import app.model.MoreEntry;

import app.binding.BlankViewBinding;
import app.binding.ButtonViewBinding;
import app.binding.CallItemBinding;
import app.binding.DividerItemBinding;
import app.binding.NumberItemBinding;
import app.binding.TitleItemBinding;

import java.util.ArrayList;
import java.util.List;

public class NumberAdapter extends ListAdapter<ListEntry, RecyclerView.ViewHolder> {
    /**
     * areItemsTheSame decides by id whether two entries are the same row, so it can be moved or
     * kept rather than removed and reinserted. areContentsTheSame then decides through the entry's
     * own isContentSame whether that row needs rebinding.
     */
    private static final DiffUtil.ItemCallback<ListEntry> DIFF_CALLBACK = new DiffUtil.ItemCallback<ListEntry>() {
        @Override
        public boolean areContentsTheSame(ListEntry oldItem, ListEntry newItem) {
            return oldItem.isContentSame(newItem);
        }

        @Override
        public boolean areItemsTheSame(ListEntry oldItem, ListEntry newItem) {
            return oldItem.getId() == newItem.getId();
        }
    };
    /**
     * Built once from the constructor's context and handed to every number and call holder this
     * adapter creates.
     */
    private final NumberResources resources;
    private PassNumberListener passNumberListener;
    /**
     * Every action and section callback checks this for null first, so while it is unset those
     * taps do nothing.
     */
    private NumberActionListener actionListener;
    /**
     * Handed to each NumberViewHolder. It is true by default, and only the two-argument
     * constructor can set it to false.
     */
    private boolean showActions = true;

    public NumberAdapter(Context context) {
        super(DIFF_CALLBACK);
        resources = new NumberResources(context);
    }

    public NumberAdapter(Context context, boolean showActions) {
        super(DIFF_CALLBACK);
        resources = new NumberResources(context);
        this.showActions = showActions;
    }


    /**
     * Title rows and the more button both route here, and the callback depends only on the entry's
     * class. DividerItem gives onThirdAction, MoreEntry gives onSecondAction, DividerEntry gives
     * onFirstAction, and any other entry gives nothing.
     */
    private void onSectionClick(int position) {
        if (actionListener != null) {
            ListEntry item = getItem(position);
            if (item instanceof DividerItem) {
                actionListener.onThirdAction();
            } else if (item instanceof MoreEntry) {
                actionListener.onSecondAction();
            } else if (item instanceof DividerEntry) {
                actionListener.onFirstAction();
            }
        }
    }

    /**
     * The entry at position is cast to ContactItem, so this handler relies on being wired only to
     * number rows. CALL, SMS, WHATSAPP, TELEGRAM, VIBER and COPY pass the number to actionListener
     * when one is set. CHANGE, DELETE and MORE produce no callback here.
     */
    private void onNumberAction(NumberAction action, int position) {
        if (actionListener != null) {
            if (action == NumberAction.CALL) {
                actionListener.onCall(((ContactItem) getItem(position)).getNumber());
            } else if (action == NumberAction.SMS) {
                actionListener.onSms(((ContactItem) getItem(position)).getNumber());
            }

            if (action == NumberAction.WHATSAPP) {
                actionListener.onWhatsApp(((ContactItem) getItem(position)).getNumber());
            }

            if (action == NumberAction.TELEGRAM) {
                actionListener.onTelegram(((ContactItem) getItem(position)).getNumber());
            }

            if (action == NumberAction.VIBER) {
                actionListener.onViber(((ContactItem) getItem(position)).getNumber());
            }

            if (action == NumberAction.COPY) {
                actionListener.onCopy(((ContactItem) getItem(position)).getNumber());
            }
        }

        // PASS_NUMBER is checked outside the actionListener block, so it reaches
        // passNumberListener even when no action listener is set.
        if (passNumberListener != null && action == NumberAction.PASS_NUMBER) {
            passNumberListener.onPassNumber(((ContactItem) getItem(position)).getNumber());
        }
    }

    public void setPassNumberListener(PassNumberListener listener) {
        this.passNumberListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView uses this when stable ids are enabled. It returns the same id that the diff
        // callback compares.
        return getCurrentList().get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // Using ordinal ties the view-type codes to the declaration order of EntryType. Creation
        // and binding both compare against ordinals, so they stay consistent with this method.
        return getCurrentList().get(position).getType().ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type with the same EntryType checks as onCreateViewHolder, so each cast
        // matches the holder built for it. Both title types share TitleViewHolder, which receives
        // the entry type to tell them apart.
        int type = getItemViewType(position);
        ListEntry item = getCurrentList().get(position);
        if (type == ListEntry.EntryType.TITLE_NUMBER.ordinal() || type == ListEntry.EntryType.TITLE_CALLS.ordinal()) {
            ((TitleViewHolder) holder).bind(item.getType());
        } else if (type == ListEntry.EntryType.NUMBER.ordinal()) {
            ((NumberViewHolder) holder).bind((ContactItem) item);
        } else if (type == ListEntry.EntryType.CALL.ordinal()) {
            ((CallViewHolder) holder).bind((CallEntry) item);
        } else if (type == ListEntry.EntryType.DIVIDER.ordinal()) {
            ((DividerViewHolder) holder).bind();
        } else if (type == ListEntry.EntryType.MORE.ordinal()) {
            ((MoreViewHolder) holder).bind();
        } else {
            ((EmptyViewHolder) holder).bind();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == ListEntry.EntryType.TITLE_NUMBER.ordinal() || viewType == ListEntry.EntryType.TITLE_CALLS.ordinal()) {
            TitleItemBinding binding = TitleItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // The holder's position callback is narrowed to int before the entry is looked up in
            // onSectionClick.
            return new TitleViewHolder(binding, position -> onSectionClick((int) position));
        } else if (viewType == ListEntry.EntryType.NUMBER.ordinal()) {
            NumberItemBinding binding = NumberItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Number rows get the shared resources, an action callback keyed by position, and the
            // adapter's showActions flag.
            return new NumberViewHolder(binding, resources, (action, position) -> onNumberAction(action, position), showActions);
        } else if (viewType == ListEntry.EntryType.CALL.ordinal()) {
            CallItemBinding binding = CallItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CallViewHolder(binding, resources);
        } else if (viewType == ListEntry.EntryType.DIVIDER.ordinal()) {
            DividerItemBinding binding = DividerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new DividerViewHolder(binding);
        } else if (viewType == ListEntry.EntryType.MORE.ordinal()) {
            ButtonViewBinding binding = ButtonViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new MoreViewHolder(binding, position -> onSectionClick((int) position));
        } else {
            // Any EntryType without its own branch gets a blank row, here and in onBindViewHolder
            // alike.
            BlankViewBinding binding = BlankViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new EmptyViewHolder(binding);
        }
    }

    public interface NumberActionListener {
        void onCall(String number);

        void onWhatsApp(String number);

        void onTelegram(String number);

        void onFirstAction();

        void onSms(String number);

        void onCopy(String number);

        void onSecondAction();

        void onThirdAction();

        void onViber(String number);
    }

    public interface PassNumberListener {
        void onPassNumber(String number);
    }

    /**
     * Holds drawables, strings and colours that holders reuse across rows, loaded once so binding
     * does not fetch resources per row. The getters return the same drawable objects and the live
     * lists, so a change to a drawable's state or to a list is seen by every holder sharing this
     * instance.
     */
    public static class NumberResources {
        protected Drawable topBackground;
        protected Drawable midBackground;
        protected Drawable bottomBackground;
        protected Drawable buttonBackground;
        protected Drawable outCallIcon;
        protected Drawable inCallIcon;
        protected Drawable inCallFailIcon;
        protected Drawable blockedIcon;
        protected Drawable sim1Icon;
        protected Drawable sim2Icon;
        protected List<String> nameVariants = new ArrayList<>();
        protected List<Integer> colors = new ArrayList<>();
        private Context context;

        public NumberResources(Context context) {
            this.context = context;
            loadResources();
        }

        /**
         * Each field is filled only while it is still null or empty. Because this runs only from
         * the constructor, every check passes and everything loads once.
         */
        private void loadResources() {
            if (topBackground == null) {
                topBackground = ContextCompat.getDrawable(context, R.drawable.bg_gray_radius_top_16);
            }

            if (midBackground == null) {
                midBackground = ContextCompat.getDrawable(context, R.drawable.bg_gray_athens_3);
            }

            if (bottomBackground == null) {
                bottomBackground = ContextCompat.getDrawable(context, R.drawable.bg_bottom_16dp_top_2dp_gray);
            }

            if (buttonBackground == null) {
                buttonBackground = ContextCompat.getDrawable(context, R.drawable.bg_btn_gray_2);
            }

            if (outCallIcon == null) {
                outCallIcon = ContextCompat.getDrawable(context, R.drawable.out_call_success);
            }

            if (inCallIcon == null) {
                inCallIcon = ContextCompat.getDrawable(context, R.drawable.in_call_success);
            }

            if (inCallFailIcon == null) {
                inCallFailIcon = ContextCompat.getDrawable(context, R.drawable.in_call_fail);
            }

            if (blockedIcon == null) {
                blockedIcon = ContextCompat.getDrawable(context, R.drawable.blocked);
            }

            if (sim1Icon == null) {
                sim1Icon = ContextCompat.getDrawable(context, R.drawable.sim_1);
            }

            if (sim2Icon == null) {
                sim2Icon = ContextCompat.getDrawable(context, R.drawable.sim_2);
            }

            // Ten name strings are added in this fixed order.
            if (nameVariants.isEmpty()) {
                nameVariants.add(context.getString(R.string.name_variant_1));
                nameVariants.add(context.getString(R.string.name_variant_2));
                nameVariants.add(context.getString(R.string.name_variant_3));
                nameVariants.add(context.getString(R.string.name_variant_4));
                nameVariants.add(context.getString(R.string.name_variant_5));
                nameVariants.add(context.getString(R.string.name_variant_6));
                nameVariants.add(context.getString(R.string.name_variant_7));
                nameVariants.add(context.getString(R.string.name_variant_8));
                nameVariants.add(context.getString(R.string.name_variant_9));
                nameVariants.add(context.getString(R.string.name_variant_10));
            }

            // Six colour ints are resolved through ContextCompat and added in this fixed order.
            if (colors.isEmpty()) {
                colors.add(ContextCompat.getColor(context, R.color.bg_tag_company));
                colors.add(ContextCompat.getColor(context, R.color.slider_green));
                colors.add(ContextCompat.getColor(context, R.color.update_app_blue));
                colors.add(ContextCompat.getColor(context, R.color.kashmir_blue));
                colors.add(ContextCompat.getColor(context, R.color.dialer_note_color));
                colors.add(ContextCompat.getColor(context, R.color.red_wild_watermeloon));
            }
        }

        public Drawable getBottomBackground() {
            return bottomBackground;
        }

        public Drawable getMidBackground() {
            return midBackground;
        }

        public Drawable getButtonBackground() {
            return buttonBackground;
        }

        public Drawable getTopBackground() {
            return topBackground;
        }

        public Drawable getBlockedIcon() {
            return blockedIcon;
        }

        /**
         * Returns the context given to the constructor, which this object keeps for its whole
         * life.
         */
        public Context getContext() {
            return context;
        }

        public Drawable getSim1Icon() {
            return sim1Icon;
        }

        public Drawable getSim2Icon() {
            return sim2Icon;
        }

        public Drawable getInCallIcon() {
            return inCallIcon;
        }

        public Drawable getInCallFailIcon() {
            return inCallFailIcon;
        }

        public List<Integer> getColors() {
            return colors;
        }

        public List<String> getNameVariants() {
            return nameVariants;
        }

        public Drawable getOutCallIcon() {
            return outCallIcon;
        }


    }

    /**
     * Actions a number row can report. CHANGE, DELETE and MORE have no branch in onNumberAction.
     */
    public enum NumberAction {
        CALL, SMS, CHANGE, DELETE, MORE, WHATSAPP, VIBER, TELEGRAM, COPY, PASS_NUMBER
    }
}
