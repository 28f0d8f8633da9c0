/*
 * Builds a dialog that combines a subtitle track picker for an ExoPlayer DefaultTrackSelector with
 * controls for subtitle size, text color and background color. newInstance captures the selector's
 * mapped track info and parameters, and configure registers one TrackSelectionFragment page keyed
 * by renderer index. onCreateView wires the pager, the style preview and a horizontal list of
 * extra subtitle tracks. OK copies the previewed style onto the activity's PlayerView, saves it to
 * preferences and then runs the OK callback. That callback reads each page's disabled flag and
 * overrides back into the selector parameters.
 */
package ir.caltatro.korean.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.util.Assertions;

import ir.caltatro.korean.DetailsActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.models.SubtitleModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields below are set by configure and onCreateView and read by the click handlers. They are
 * not stored in a Bundle, so the retained instance is what carries them across re-creation.
 */
public final class DialogFactory extends DialogFragment {
    ViewPager viewPager;
    PlayerView playerView;
    /**
     * Elements are SubtitleModel items; SubtitleAdapter casts each one and shows one card per
     * item.
     */
    List tracks;
    TextView selectSubText;
    /**
     * Only the plus and minus buttons change this, in steps of one. Starting from 20, three plus
     * taps give 23.0.
     */
    double textSize = 20;
    private int titleRes;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnClickListener okListener;
    /**
     * Maps renderer index to its TrackSelectionFragment page. isRendererDisabled,
     * getSelectedTracks and TrackPagerAdapter all look pages up here.
     */
    private final SparseArray fragments;
    /**
     * Holds the renderer type of each page, added in the same order pages are put into fragments.
     */
    private final ArrayList rendererTypes;
    MappingTrackSelector.MappedTrackInfo trackInfo;
    /**
     * Positions in the name arrays built in onCreateView. They are saved as the *_COLOR_CODE
     * preferences and used to restore the two selector labels.
     */
    int textColorIndex, bgColorIndex;

    public DialogFactory() {
        fragments = new SparseArray<>();
        rendererTypes = new ArrayList<>();
         // Keeps this instance, with its configured tracks, listeners and pages, when the activity
         // is re-created.
         setRetainInstance(true);
    }

    /**
     * The OK callback rebuilds parameters for every renderer index from 0 to trackInfo.getRendererCount() - 1.
     * Indexes without a page are left enabled, with no override.
     */
    public static DialogFactory newInstance(List tracks, DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener dismissListener) {
        // Throws when the selector has not mapped any tracks yet, so the dialog can only be built
        // after tracks are prepared.
        MappingTrackSelector.MappedTrackInfo trackInfo = Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());
        boolean allowAdaptiveSelections = true;
        boolean allowMultipleOverrides = false;
        DialogFactory trackSelectionDialog = new DialogFactory();
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        trackSelectionDialog.configure(
                tracks,
                R.string.track_selection_title,
                trackInfo,
                parameters,
                allowAdaptiveSelections,
                allowMultipleOverrides,
                (di, which) -> {
                    // Starts from the parameters captured when the dialog was built, not from
                    // whatever the selector holds at OK time.
                    DefaultTrackSelector.Parameters.Builder builder = parameters.buildUpon();
                    for (int i = 0; i < trackInfo.getRendererCount(); i++) {
                        // Clearing first means an override removed in the view is really dropped.
                        // A renderer without a page gets false, so it is re-enabled.
                        builder.clearSelectionOverrides(i).setRendererDisabled(
                                i, trackSelectionDialog.isRendererDisabled(i));
                        List selectedTracks = trackSelectionDialog.getSelectedTracks(i);
                        if (!selectedTracks.isEmpty()) {
                            // Only the first stored override is applied, against the renderer's
                            // full TrackGroupArray.
                            builder.setSelectionOverride(
                                    i, trackInfo.getTrackGroups(i), (DefaultTrackSelector.SelectionOverride) selectedTracks.get(0));
                        }
                    }
                    trackSelector.setParameters(builder);
                },
                dismissListener);
        return trackSelectionDialog;
    }

    /**
     * Must run before the view is created: onCreateView reads tracks and trackInfo, and onDismiss calls
     * dismissListener without a null check.
     */
    private void configure(
            List tracks,
            int titleId,
            MappingTrackSelector.MappedTrackInfo trackInfo,
            DefaultTrackSelector.Parameters parameters,
            boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides,
            DialogInterface.OnClickListener onClickListener,
            DialogInterface.OnDismissListener onDismissListener) {
        this.titleRes = titleId;
        this.tracks = tracks;
        this.okListener = onClickListener;
        this.dismissListener = onDismissListener;
        this.trackInfo = trackInfo;

        // only the text renderer gets a selection page
        if (isRendererSupported(trackInfo, 2)) {
            int trackType = trackInfo.getRendererType(2);
            TrackGroupArray trackGroupArray = trackInfo.getTrackGroups(2);
            boolean isDisabled = parameters.getRendererDisabled(2);
            // The override is null when none is set for the current groups. The page then starts
            // with an empty selection.
            DefaultTrackSelector.SelectionOverride override = parameters.getSelectionOverride(2, trackGroupArray);

            TrackSelectionFragment dialog = new TrackSelectionFragment();
            dialog.configure(
                    trackInfo,
                    2,
                    isDisabled,
                    override,
                    allowAdaptiveSelections,
                    allowMultipleOverrides);
            // Keyed by renderer index so the OK handler's loop over every renderer finds this page
            // at i == 2.
            fragments.put(2, dialog);
            rendererTypes.add(trackType);
        }
    }

    /**
     * Only audio, video and text tracks get a page. Any other type makes isRendererSupported false.
     */
    private static boolean isSupportedTrackType(int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_AUDIO:
            case C.TRACK_TYPE_VIDEO:
            case C.TRACK_TYPE_TEXT:
                return true;
            default:
                return false;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The theme overlay styles the dialog window. The title comes from the resource id stored
        // by configure.
        AppCompatDialog dialog = new AppCompatDialog(getActivity(), R.style.TrackSelectionDialogThemeOverlay);
        dialog.setTitle(titleRes);
        return dialog;

    }

    public boolean isRendererDisabled(int rendererIndex) {
        TrackSelectionFragment dialog = (TrackSelectionFragment) fragments.get(rendererIndex);
        return dialog != null && dialog.isDisabled;
    }

    public List getSelectedTracks(int rendererIndex) {
        TrackSelectionFragment dialog = (TrackSelectionFragment) fragments.get(rendererIndex);
        return dialog == null ? Collections.emptyList() : dialog.selectedTracks;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // super runs first, then the caller's listener. This happens on OK, on cancel and on a
        // subtitle card tap alike.
        super.onDismiss(dialogInterface);
        dismissListener.onDismiss(dialogInterface);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceSt) {
        // The player view of the screen that opened the dialog; the style controls apply to it.
        playerView = getActivity().findViewById(R.id.video_view);
        // get Reference to Views
         View rootView = inflater.inflate(R.layout.track_selection_dialog, container, false);
        // The layout supplies these ids. A missing id gives null and fails at the first use below.
        viewPager = (ViewPager) rootView.findViewById(R.id.track_selection_dialog_view_pager);
        selectSubText = (TextView) rootView.findViewById(R.id.select_sub);
        ImageView cancelButton = (ImageView) rootView.findViewById(R.id.track_selection_dialog_cancel_button);
        Button okButton = (Button) rootView.findViewById(R.id.track_selection_dialog_ok_button);

        // setup viewPager
        viewPager.setAdapter(new TrackPagerAdapter(getChildFragmentManager()));

        // Uses the same test as configure. When it fails, fragments is empty and the pager would
        // show no pages, so the pager and its label are hidden.
        if (!isRendererSupported(trackInfo, 2)) {
            viewPager.setVisibility(View.GONE);
            selectSubText.setVisibility(View.GONE);
        }

        // preferences manager
        PrefsManager prefs = new PrefsManager(getContext());

        // get Reference to Views

        ImageView img_bg = (ImageView) rootView.findViewById(R.id.img_bg);
        TextView subtitleTest = (TextView) rootView.findViewById(R.id.subtitle_test);
        TextView subtitleTest2 = (TextView) rootView.findViewById(R.id.subtitle_test2);
        TextView size_txt = (TextView) rootView.findViewById(R.id.size_txt);
        ImageView size_plus = (ImageView) rootView.findViewById(R.id.size_plus);
        ImageView size_neg = (ImageView) rootView.findViewById(R.id.size_neg);

        EditText txt_color_spinner = (EditText) rootView.findViewById(R.id.txt_color_spinner);
        EditText bg_color_spinner = (EditText) rootView.findViewById(R.id.bg_color_spinner);
        LinearLayout subs_new = (LinearLayout) rootView.findViewById(R.id.subs_new);
        RecyclerView subsRecycler = (RecyclerView) rootView.findViewById(R.id.recyclerView_subs);


        // click listeners
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        // The preview views are passed in because their current colors, not the indexes, become
        // the saved colors.
        okButton.setOnClickListener(v -> onOkClick(subtitleTest, subtitleTest2,prefs,v));

        // setup Subtitle Preview sizes

        subtitleTest.setTextSize(prefs.getInt("TXT_SIZE"));
        subtitleTest.setTextColor(prefs.getInt("TXT_COLOR"));
        subtitleTest.setBackgroundColor(prefs.getInt("BG_COLOR"));
        // subtitleTest2's text color is used only to hold the chosen background color. onOkClick
        // reads it back as bgColor.
        subtitleTest2.setTextColor(prefs.getInt("BG_COLOR"));


        // setup slectors
        textSize = prefs.getInt("TXT_SIZE");
        size_txt.setText(Double.toString(textSize));

        size_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exact comparison with 99. From 98, one tap gives 99 and later taps do nothing;
                // from a saved value above 99 the size keeps growing.
                if (textSize != 99) {
                    textSize += 1;
                    size_txt.setText(Double.toString(textSize));
                    subtitleTest.setTextSize((float) textSize);
                }

            }
        });
        size_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the plus button. From 2, one tap gives 1, and the size cannot go below
                // 1 by stepping down from 1 or more.
                if (textSize != 1) {
                    textSize -= 1;
                    size_txt.setText(Double.toString(textSize));
                    subtitleTest.setTextSize((float) textSize);
                }

            }
        });

        // background color selector
        List<String> bgColorNames = new ArrayList<>();
        // Eight background entries. The handler maps index 0 to Color.TRANSPARENT and indexes 1 to
        // 7 to solid colors.
        bgColorNames.add("\u0628\u06cc \u0631\u0646\u06af");
        bgColorNames.add("\u0633\u06cc\u0627\u0647");
        bgColorNames.add("\u0633\u0641\u06cc\u062f");
        bgColorNames.add("\u062e\u0627\u06a9\u0633\u062a\u0631\u06cc");
        bgColorNames.add("\u0633\u0628\u0632");
        bgColorNames.add("\u0642\u0631\u0645\u0632");
        bgColorNames.add("\u0622\u0628\u06cc");
        bgColorNames.add("\u0632\u0631\u062f");

        // text color selector
        List<String> textColorNames = new ArrayList<>();
        // Seven text entries with no transparent choice. Text index i uses the same Color constant
        // as background index i + 1; for example, text 4 and background 5 are both Color.RED.
        textColorNames.add("\u0633\u06cc\u0627\u0647");
        textColorNames.add("\u0633\u0641\u06cc\u062f");
        textColorNames.add("\u062e\u0627\u06a9\u0633\u062a\u0631\u06cc");
        textColorNames.add("\u0633\u0628\u0632");
        textColorNames.add("\u0642\u0631\u0645\u0632");
        textColorNames.add("\u0622\u0628\u06cc");
        textColorNames.add("\u0632\u0631\u062f");

        // init text color behaviour
        String[] bgColorNameArray = new String[bgColorNames.size()];
        // setSingleChoiceItems takes an array, so the lists are copied element by element.
        for (int i = 0; i < bgColorNames.size(); i++) {
            bgColorNameArray[i] = bgColorNames.get(i);
        }
        String[] textColorNameArray = new String[textColorNames.size()];
        for (int i = 0; i < textColorNames.size(); i++) {
            textColorNameArray[i] = textColorNames.get(i);
        }
        // The stored codes are used directly as array positions below. They must lie in 0-6 for
        // text and 0-7 for background, or the lookups throw.
        textColorIndex = prefs.getInt("txt_COLOR_CODE");
        bgColorIndex = prefs.getInt("BG_COLOR_CODE");
        txt_color_spinner.setText(textColorNameArray[prefs.getInt("txt_COLOR_CODE")]);
        txt_color_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // -1 leaves no item checked when the chooser opens, whatever the current color is.
                builder.setSingleChoiceItems(textColorNameArray, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((TextView) v).setText(textColorNameArray[which]);
                        // Only the preview changes here. For example, which == 5 sets the text to
                        // Color.BLUE, and nothing is saved until OK.
                        if (which == 0) {
                            subtitleTest.setTextColor(Color.BLACK);
                        } else if (which == 1) {
                            subtitleTest.setTextColor(Color.WHITE);
                        } else if (which == 2) {
                            subtitleTest.setTextColor(Color.GRAY);
                        } else if (which == 3) {
                            subtitleTest.setTextColor(Color.GREEN);
                        } else if (which == 4) {
                            subtitleTest.setTextColor(Color.RED);
                        } else if (which == 5) {
                            subtitleTest.setTextColor(Color.BLUE);
                        } else if (which == 6) {
                            subtitleTest.setTextColor(Color.YELLOW);
                        } else {
                            textColorIndex = which;
                            dialog.dismiss();
                            return;


                        }
                        // The index is only remembered. It is written to preferences only in
                        // onOkClick, so cancelling discards it.
                        textColorIndex = which;
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        // init background color behaviour
        bg_color_spinner.setText(bgColorNameArray[prefs.getInt("BG_COLOR_CODE")]);
        bg_color_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // Same flow as the text chooser, but over the eight background names.
                builder.setSingleChoiceItems(bgColorNameArray, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((TextView) v).setText(bgColorNameArray[which]);
                        // Each branch sets both views, so the preview background and the holder
                        // color in subtitleTest2 stay equal.
                        if (which == 0) {
                            subtitleTest.setBackgroundColor(Color.TRANSPARENT);
                            subtitleTest2.setTextColor(Color.TRANSPARENT);
                        } else if (which == 1) {
                            subtitleTest.setBackgroundColor(Color.BLACK);
                            subtitleTest2.setTextColor(Color.BLACK);
                        } else if (which == 2) {
                            subtitleTest.setBackgroundColor(Color.WHITE);
                            subtitleTest2.setTextColor(Color.WHITE);
                        } else if (which == 3) {
                            subtitleTest.setBackgroundColor(Color.GRAY);
                            subtitleTest2.setTextColor(Color.GRAY);
                        } else if (which == 4) {
                            subtitleTest.setBackgroundColor(Color.GREEN);
                            subtitleTest2.setTextColor(Color.GREEN);
                        } else if (which == 5) {
                            subtitleTest.setBackgroundColor(Color.RED);
                            subtitleTest2.setTextColor(Color.RED);
                        } else if (which == 6) {
                            subtitleTest.setBackgroundColor(Color.BLUE);
                            subtitleTest2.setTextColor(Color.BLUE);
                        } else if (which == 7) {
                            subtitleTest.setBackgroundColor(Color.YELLOW);
                            subtitleTest2.setTextColor(Color.YELLOW);
                        } else {
                            bgColorIndex = which;
                            dialog.dismiss();
                            return;


                        }
                        // The remembered background index is written only when OK is pressed.
                        bgColorIndex = which;
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        // tracks must not be null. The extra subtitle section is made visible only when at least
        // one track was passed in.
        if (tracks.size() != 0) {
            subs_new.setVisibility(View.VISIBLE);
        }

        SubtitleAdapter subtitleAdapter = new SubtitleAdapter(getContext(), tracks);
        // Cards scroll horizontally. false keeps the normal left-to-right item order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        subsRecycler.setLayoutManager(linearLayoutManager);
        subsRecycler.setAdapter(subtitleAdapter);


        return rootView;




    }

    /**
     * Needs trackInfo.getTrackGroups(rendererIndex).length to be non-zero and an audio, video or text
     * track type.
     */
    private static boolean isRendererSupported(MappingTrackSelector.MappedTrackInfo trackInfo, int rendererIndex) {
        // The && short-circuits, so the renderer type is read only when the renderer has at least
        // one track group.
        return trackInfo.getTrackGroups(rendererIndex).length != 0
                && isSupportedTrackType(trackInfo.getRendererType(rendererIndex));
    }

    /**
     * Lists the SubtitleModel items passed to the dialog. A tap on a card starts playback with
     * that subtitle instead of changing a track override.
     */
    private class SubtitleAdapter extends RecyclerView.Adapter {

        private List subtitles = new ArrayList();
        private Context context;

        public SubtitleAdapter(Context context, List subtitles) {
            super();
            // The caller's list is kept by reference, replacing the empty list from the field
            // initializer.
            this.subtitles = subtitles;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // Zero items when tracks is empty, which matches the hidden subs_new section.
            return subtitles.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // The cast holds because onCreateViewHolder only ever creates SubtitleViewHolder.
            bindViewHolder((SubtitleViewHolder) viewHolder, i);
        }

        public class SubtitleViewHolder extends RecyclerView.ViewHolder {
            public TextView languageText;
            private View parentLayout;

            public SubtitleViewHolder(View view) {
                super(view);
                // The ids come from card_subtitle, inflated in onCreateViewHolder.
                languageText = view.findViewById(R.id.name);
                parentLayout = view.findViewById(R.id.lyt_parent);
            }
        }

        public void bindViewHolder(SubtitleViewHolder holder, int position) {
            final SubtitleModel subtitle = (SubtitleModel) subtitles.get(position);
            // Each card is labeled with the model's language and plays the model's URL when
            // tapped.
            holder.languageText.setText(subtitle.getLanguage());
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plays the static DetailsActivity.mediaSource with this subtitle's URL, then
                    // closes the dialog without applying the style controls. Only the details
                    // screen hands the dialog subtitle tracks.
                    ((DetailsActivity) getActivity()).playWithSubtitles(DetailsActivity.mediaSource, subtitle.getUrl(), context);
                    DialogFactory.this.dismiss();
                }
            });

        }


        @Override
        public SubtitleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself; the parent is
            // still passed for layout parameters.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.card_subtitle, viewGroup, false);
            return new SubtitleViewHolder(view);
        }
    }

    private void onCancelClick(View view) {
        // Skips okListener, so neither the track selection nor the style is applied. onDismiss
        // still calls dismissListener.
        dismiss();
    }

    private void onOkClick(TextView subtitleTest, TextView subtitleTest2, PrefsManager prefs , View view) {

        // get color values
        int txtColor = subtitleTest.getCurrentTextColor();
        int bgColor = subtitleTest2.getCurrentTextColor();

       // edit current subtitle style
        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, (float) textSize);
        // Arguments are foreground, background, window color, edge type, edge color and typeface.
        // Edge type 0 is CaptionStyleCompat.EDGE_TYPE_NONE, and a null typeface keeps the default.
        playerView.getSubtitleView().setStyle(new CaptionStyleCompat
                (txtColor, bgColor, Color.TRANSPARENT,
                        0, Color.TRANSPARENT, null));

        // save subtitle preferences
        prefs.putInt("TXT_SIZE", (int) textSize);
        prefs.putInt("TXT_COLOR", txtColor);
        prefs.putInt("BG_COLOR", bgColor);
        prefs.putInt("txt_COLOR_CODE", textColorIndex);
        prefs.putInt("BG_COLOR_CODE", bgColorIndex);

        //dismiss dialog
        okListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
        dismiss();
    }

    /**
     * Holds the selection state for one renderer. newInstance's OK handler reads isDisabled and
     * selectedTracks.
     */
    public static final class TrackSelectionFragment extends Fragment
            implements TrackSelectionView.TrackSelectionListener {

        /**
         * Index into trackInfo's renderers. It selects the track groups shown and is the index the
         * parent uses as this page's key.
         */
        private int rendererIndex;

        /**
         * DefaultTrackSelector.SelectionOverride items. An empty list means no override for this
         * renderer.
         */
        List selectedTracks;
        private MappingTrackSelector.MappedTrackInfo trackInfo;
        /**
         * Passed to TrackSelectionView and also used as the adaptive-supported flag of every
         * Tracks.Group built in onCreateView.
         */
        private boolean allowAdaptive;
        private boolean allowMultipleOverrides;
        /* default */ boolean isDisabled;

        public TrackSelectionFragment() {
             // Keeps the fields set by configure when the activity is re-created, since they are
             // not saved as arguments.
             setRetainInstance(true);
        }

        public void configure(
                MappingTrackSelector.MappedTrackInfo trackInfo,
                int rendererIndex,
                boolean isDisabled,
                DefaultTrackSelector.SelectionOverride override,
                boolean allowAdaptiveSelections,
                boolean allowMultipleOverrides) {
            this.trackInfo = trackInfo;
            this.rendererIndex = rendererIndex;
            this.isDisabled = isDisabled;
            // A null override gives an empty list, so the parent's OK handler sets no override for
            // this renderer.
            this.selectedTracks = override == null ? Collections.emptyList() : Collections.singletonList(override);
            this.allowAdaptive = allowAdaptiveSelections;
            this.allowMultipleOverrides = allowMultipleOverrides;
        }

        // TrackSelectionView.TrackSelectionListener implementation

        @Override
        public void onTrackSelectionChanged(boolean isDisabled, Map<TrackGroup, TrackSelectionOverride> overrides) {
            // Stores the latest state reported by the view, replacing the values from configure.
            // The view reports overrides by track group; they are kept as the selector's
            // overrides by group index.
            TrackGroupArray trackGroups = trackInfo.getTrackGroups(rendererIndex);
            List selectedTracks = new ArrayList<>();
            for (TrackSelectionOverride override : overrides.values()) {
                // Boxed track indexes are copied into the int array that SelectionOverride takes.
                int[] tracks = new int[override.trackIndices.size()];
                for (int t = 0; t < tracks.length; t++) {
                    tracks[t] = override.trackIndices.get(t);
                }
                // indexOf turns the group back into its position. For example, the second group in
                // trackGroups becomes groupIndex 1.
                selectedTracks.add(new DefaultTrackSelector.SelectionOverride(trackGroups.indexOf(override.mediaTrackGroup), tracks));
            }
            this.isDisabled = isDisabled;
            this.selectedTracks = selectedTracks;
        }

        // Fragment implementation

        @Override
        public View onCreateView(
                LayoutInflater inflater,
                ViewGroup container,
                Bundle savedInstanceState) {
            // One view per page. It shows the tracks of this page's renderer.
            View rootView = inflater.inflate(R.layout.exo_track_selection_dialog, container, false);
            TrackSelectionView trackSelectionView =
                    (TrackSelectionView) rootView.findViewById(R.id.exo_track_selection_view);
            // The disable option lets the user turn the renderer off, which comes back as
            // isDisabled in onTrackSelectionChanged.
            trackSelectionView.setShowDisableOption(true);
            trackSelectionView.setAllowMultipleOverrides(allowMultipleOverrides);
            trackSelectionView.setAllowAdaptiveSelections(allowAdaptive);
            // The view takes the renderer's track groups and the override by track group.
            TrackGroupArray trackGroups = trackInfo.getTrackGroups(rendererIndex);
            List<Tracks.Group> groups = new ArrayList<>();
            // Builds one Tracks.Group per group, with per-track support from trackInfo. The
            // selected flags start all false, so checked state comes only from overrides.
            for (int g = 0; g < trackGroups.length; g++) {
                TrackGroup group = trackGroups.get(g);
                int[] support = new int[group.length];
                for (int t = 0; t < group.length; t++) {
                    support[t] = trackInfo.getTrackSupport(rendererIndex, g, t);
                }
                groups.add(new Tracks.Group(group, allowAdaptive, support, new boolean[group.length]));
            }
            Map<TrackGroup, TrackSelectionOverride> overrides = new HashMap<>();
            for (Object selected : selectedTracks) {
                DefaultTrackSelector.SelectionOverride override = (DefaultTrackSelector.SelectionOverride) selected;
                List<Integer> tracks = new ArrayList<>();
                for (int track : override.tracks) {
                    tracks.add(track);
                }
                // Reverses the conversion in onTrackSelectionChanged: groupIndex picks the
                // TrackGroup that keys the view's override map.
                TrackGroup group = trackGroups.get(override.groupIndex);
                overrides.put(group, new TrackSelectionOverride(group, tracks));
            }
            // null passes no track comparator. Passing this means every change in the view updates
            // isDisabled and selectedTracks.
            trackSelectionView.init(groups,
                    isDisabled, overrides, null, /* listener= */ this);

            return rootView;
        }
    }

    /**
     * Shows one page per entry in fragments, in ascending renderer-index order.
     */
    private final class TrackPagerAdapter extends FragmentPagerAdapter {

        public TrackPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Zero when configure added no page. onCreateView then hides the pager.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // valueAt uses position order, not the key. With only renderer 2 registered, position
            // 0 returns that renderer's page.
            return (Fragment) fragments.valueAt(position);
        }

    }
}
