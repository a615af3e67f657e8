/*
 * Shows a dialog with one tab for each video, audio or text renderer that has tracks, where the
 * user can disable a renderer or pick track overrides for an ExoPlayer DefaultTrackSelector.
 * newInstance builds the dialog and calls setupTabs, which creates a configured
 * TrackSelectionFragment for each qualifying renderer, keyed by renderer index, and records its
 * track type in a parallel list used for tab titles. Each fragment's TrackSelectionView reports
 * changes back into that fragment's fields. Pressing OK runs a listener that reads those fields
 * through isTrackDisabled and getOverrides and writes new parameters to the selector. Every
 * dismissal is passed on to the caller's listener.
 */
package app.misc;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.source.TrackGroupArray;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.telbevia.app.R;

/**
 * A dialog for selecting tracks.
 */
public final class TrackSelectionDialog extends DialogFragment {

    /**
     * Keyed by renderer index, and only renderers that pass hasTracks get an entry. Because
     * setupTabs inserts in ascending index order, the n-th value lines up with the n-th entry of
     * trackTypes.
     */
    private final SparseArray<TrackSelectionFragment> trackFragments;
    private final ArrayList<Integer> trackTypes;
    private DialogInterface.OnClickListener onOkListener;
    private DialogInterface.OnDismissListener onDismissListener;
    private int titleResId;

    public TrackSelectionDialog() {
        trackFragments = new SparseArray<>();
        trackTypes = new ArrayList<>();
        // These fields live only in memory and are not saved to a Bundle, so retaining the
        // instance keeps them across configuration changes.
        setRetainInstance(true);
    }

    /**
     * Creates a dialog for the given track selector, initialized from its current parameters.
     * Confirming the dialog writes the chosen selections back to the track selector.
     */

    public static TrackSelectionDialog newInstance(
            DefaultTrackSelector trackSelector,
            DialogInterface.OnDismissListener onDismissListener) {

        // checkNotNull throws if the selector has no mapped track info yet, so this must only be
        // called after the selector has mapped the current tracks.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());

        TrackSelectionDialog trackSelectionDialog = new TrackSelectionDialog();
        DefaultTrackSelector.Parameters trackSelectionParameters =
                trackSelector.getParameters();
        trackSelectionDialog.setupTabs(
                R.string.track_selection_title,
                mappedTrackInfo,
                trackSelectionParameters,
                true, // allowAdaptiveSelections
                false, // allowMultipleOverrides
                (dialog, which) -> {
                    // Runs when OK is pressed. For each renderer, its overrides are cleared and
                    // its disabled flag is taken from the dialog. Renderers without a tab read as
                    // enabled with no override, so OK also re-enables them and clears their
                    // overrides. Only a renderer's first override is applied, which matches
                    // allowMultipleOverrides being false.
                    DefaultTrackSelector.ParametersBuilder trackSelectionParametersBuilder =
                            trackSelectionParameters.buildUpon();
                    for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
                        trackSelectionParametersBuilder
                                .clearSelectionOverrides(rendererIndex)
                                .setRendererDisabled(rendererIndex, trackSelectionDialog.isTrackDisabled(rendererIndex));
                        List<DefaultTrackSelector.SelectionOverride> overrides = trackSelectionDialog.getOverrides(rendererIndex);
                        if (!overrides.isEmpty()) {
                            trackSelectionParametersBuilder.setSelectionOverride(
                                    rendererIndex, mappedTrackInfo.getTrackGroups(rendererIndex), overrides.get(0));
                        }
                    }
                    // setParameters makes the selector select tracks again under the new
                    // parameters.
                    trackSelector.setParameters(trackSelectionParametersBuilder);
                },
                onDismissListener);

        return trackSelectionDialog;
    }


    /**
     * The resources argument is not used, because the labels are fixed strings. Any type other
     * than video, audio or text throws, but setupTabs only adds those three.
     */
    private static String getTrackTypeName(Resources resources, int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_VIDEO:
                return ("تصویر");
            case C.TRACK_TYPE_AUDIO:
                return ("صدا");
            case C.TRACK_TYPE_TEXT:
                return ("زیرنویس");
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Must run before the dialog is shown. onCreateDialog reads titleResId, onCreateView builds
     * the pages from trackFragments, and the OK and dismiss handlers call the listeners stored
     * here.
     */
    private void setupTabs(
            int titleId,
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
            DefaultTrackSelector.Parameters initialParameters,
            boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides,
            DialogInterface.OnClickListener onClickListener,
            DialogInterface.OnDismissListener onDismissListener) {

        this.titleResId = titleId;
        this.onOkListener = onClickListener;
        this.onDismissListener = onDismissListener;
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (hasTracks(mappedTrackInfo, i)) {
                int trackType = mappedTrackInfo.getRendererType(i);
                TrackGroupArray trackGroup = mappedTrackInfo.getTrackGroups(i);

                TrackSelectionFragment trackSelectionFragment = new TrackSelectionFragment();
                // The initial state comes from the selector's current parameters: the renderer's
                // disabled flag and, if there is one, its override for this renderer's track
                // groups.
                trackSelectionFragment.configure(
                        mappedTrackInfo,
                        i,
                        initialParameters.getRendererDisabled(i),
                        initialParameters.getSelectionOverride(i, trackGroup),
                        allowAdaptiveSelections,
                        allowMultipleOverrides);

                trackFragments.put(i, trackSelectionFragment);
                trackTypes.add(trackType);
            }
        }

    }

    private static boolean hasTracks(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int rendererIndex) {
        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
        // A renderer with no track groups gets no tab, even if its type is supported.
        if (trackGroups.length == 0) {
            return false;
        }
        int trackType = mappedTrackInfo.getRendererType(rendererIndex);
        return isSupportedTrackType(trackType);
    }

    private static boolean isSupportedTrackType(int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_VIDEO:
            case C.TRACK_TYPE_AUDIO:
            case C.TRACK_TYPE_TEXT:
                return true;
            default:
                return false;
        }
    }


    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onOkClicked(View view) {
        // The listener reads the fragments' current selections before the dialog closes.
        onOkListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
        dismiss();
    }

    // DialogFragment lifecycle.
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(getActivity(), R.style.TrackSelectionDialogThemeOverlay);
        dialog.setTitle(titleResId);
        return dialog;
    }

    /**
     * Returns whether the track at the given renderer index is disabled.
     */
    public boolean isTrackDisabled(int rendererIndex) {

        TrackSelectionFragment trackViewFragment =
                trackFragments.get(rendererIndex);
        // Renderers without a tab report false, meaning enabled.
        return trackViewFragment != null && trackViewFragment.trackDisabled;
    }

    /**
     * Returns the list of selected track selection overrides for the given renderer index.
     */
    public List<DefaultTrackSelector.SelectionOverride> getOverrides(int rendererIndex) {
        TrackSelectionFragment trackViewFragment =
                trackFragments.get(rendererIndex);
        // Returns the fragment's own list directly; renderers without a tab get an empty list.
        return trackViewFragment == null ? Collections.emptyList() : trackViewFragment.selectedOverrides;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, final ViewGroup viewGroup, Bundle savedInstanceState) {
        View root = layoutInflater.inflate(R.layout.track_selection_dialog, viewGroup, false);
        TabLayout tabLayout = root.findViewById(R.id.track_selection_dialog_tab_layout);
        ViewPager viewPager = root.findViewById(R.id.track_selection_dialog_view_pager);
        Button cancelButton = root.findViewById(R.id.track_selection_dialog_cancel_button);
        Button okButton = root.findViewById(R.id.track_selection_dialog_ok_button);

        viewPager.setAdapter(new TrackPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // The tab strip is shown only when there are two or more pages.
        tabLayout.setVisibility(trackFragments.size() > 1 ? View.VISIBLE : View.GONE);

        cancelButton.setOnClickListener((view) -> onCancelClicked(view));
        okButton.setOnClickListener((view) -> onOkClicked(view));

        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // The listener passed to setupTabs is called for every dismissal, including those caused
        // by OK and Cancel.
        onDismissListener.onDismiss(dialogInterface);
    }

    /**
     * Fragment to show a track.
     */
    public static final class TrackSelectionFragment extends Fragment implements TrackSelectionView.TrackSelectionListener {

        /**
         * trackDisabled and selectedOverrides have package access so the enclosing dialog reads
         * them directly. They start from configure and then follow each change the view reports.
         */
        boolean trackDisabled;
        List<DefaultTrackSelector.SelectionOverride> selectedOverrides;
        private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
        private int rendererIndex;
        private boolean allowAdaptiveSelections;
        private boolean allowMultipleOverrides;

        public TrackSelectionFragment() {
            // Retained so that the state set by configure, which is not in an arguments bundle,
            // survives re-creation.
            setRetainInstance(true);
        }

        @Override
        public void onTrackSelectionChanged(
                boolean isDisabled, List<DefaultTrackSelector.SelectionOverride> overrides) {
            this.trackDisabled = isDisabled;
            // Replaces the list with whatever the view reports, so OK sees the latest selection.
            this.selectedOverrides = overrides;
        }

        @Override
        public View onCreateView(
                LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
            View root =
                    layoutInflater.inflate(R.layout.exo_track_selection_dialog, viewGroup, /* attachToRoot= */ false);
            TrackSelectionView trackSelectionView = root.findViewById(R.id.exo_track_selection_view);

            // The disable option lets the user turn the renderer off. The view starts from the
            // current disabled flag and overrides, and it reports each change back to this
            // fragment.
            trackSelectionView.setShowDisableOption(true);
            trackSelectionView.setAllowMultipleOverrides(allowMultipleOverrides);
            trackSelectionView.setAllowAdaptiveSelections(allowAdaptiveSelections);
            trackSelectionView.init(
                    mappedTrackInfo,
                    rendererIndex,
                    trackDisabled,
                    selectedOverrides, /* trackFormatComparator= */ null,
                    /* listener= */ this);

            return root;
        }

        /**
         * Must be called before the fragment's view is created, because onCreateView hands these
         * fields to the view. A null override becomes an empty list, and a non-null one becomes a
         * one-element list.
         */
        public void configure(
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
                int rendererIndex,
                boolean trackDisabled,
                DefaultTrackSelector.SelectionOverride override,
                boolean allowAdaptiveSelections,
                boolean allowMultipleOverrides) {

            this.mappedTrackInfo = mappedTrackInfo;
            this.rendererIndex = rendererIndex;
            this.trackDisabled = trackDisabled;
            this.selectedOverrides = override == null ? Collections.emptyList() : Collections.singletonList(override);
            this.allowAdaptiveSelections = allowAdaptiveSelections;
            this.allowMultipleOverrides = allowMultipleOverrides;
        }
    }

    /**
     * A pager adapter with one page per track type.
     */
    private final class TrackPagerAdapter extends FragmentPagerAdapter {

        public TrackPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Shows one page per fragment. Position i maps to trackFragments.valueAt(i) and to
            // trackTypes.get(i), which stay aligned because the same loop filled both.
            return trackFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTrackTypeName(TrackSelectionDialog.this.getResources(), trackTypes.get(position));
        }

        @Override
        public Fragment getItem(int i) {
            return trackFragments.valueAt(i);
        }
    }
}
