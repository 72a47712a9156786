/*
 * Builds one viewer page from its arguments. The title and caption go to text views, and the
 * caption panel's visibility comes from the stored flag. The photo comes from ThumbnailLoader,
 * either at once from its cache or later through a ThumbnailRequest keyed by the view's tag.
 * setCaptionVisible keeps the flag in the arguments and touches the panel only while the view
 * exists.
 */
package com.mivorio.dev716166.app778149;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the photo viewer: the photo, and a caption panel with its title and caption. */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_VISIBLE = "captionVisible";

    private ThumbnailLoader loader;
    private View captionPanel;

    /**
     * The values go into the arguments bundle, which is restored with the fragment, while the
     * loader is only a plain field.
     */
    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionVisible, ThumbnailLoader loader) {
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_VISIBLE, captionVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        captionPanel = view.findViewById(R.id.captionPanel);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        // captionPanel is already set, so the flag applies to the new view; there is no fade on
        // the first build.
        setCaptionVisible(args.getBoolean(CAPTION_VISIBLE), false);

        // A page restored after recreation was not handed a loader.
        if (loader == null) {
            loader = ThumbnailLoader.getInstance(getActivity());
        }
        String assetPath = args.getString(ASSET_PATH);
        ImageView photo = view.findViewById(R.id.photo);
        // The tag marks the path the view waits for; ThumbnailRequest delivers only while the tag
        // still matches.
        photo.setTag(assetPath);
        BitmapDrawable drawable = loader.loadDrawable(assetPath, new ThumbnailRequest(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // A cache hit is shown now, and clearing the tag means no pending delivery will match
            // this view.
            photo.setTag(null);
        }
        // A long press opens the activity's menu for the current photo.
        getActivity().registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, setCaptionVisible only updates the arguments.
        captionPanel = null;
    }

    /** Kept in the arguments, so that the page's view, now or recreated, follows it. */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // The arguments must exist, so the page must come from newInstance.
        getArguments().putBoolean(CAPTION_VISIBLE, visible);
        if (captionPanel != null) {
            captionPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            if (animate) {
                int fade = visible ? android.R.anim.fade_in : android.R.anim.fade_out;
                // Posting starts the fade on a later turn of the panel's message queue, after the
                // visibility change.
                captionPanel.post(new AnimationStarter(captionPanel, AnimationUtils.loadAnimation(getActivity(), fade)));
            }
        }
    }
}
