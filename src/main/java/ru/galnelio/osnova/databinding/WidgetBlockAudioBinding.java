/*
 * Gives typed access to the views of the widget_block_audio layout: a ConstraintLayout root with
 * duration, listen-count and speed texts, play, rewind and forward icons, an image view, a seek
 * bar and a title. inflate creates the tree and hands it to bind, which looks up nine children one
 * by one, throws on the first absent, and otherwise passes all of them to the constructor. The
 * public final fields then let callers read each view directly, and getRoot returns the same root
 * as rootView.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_text_parser_api.views.SimpleTextView;
import ru.galnelio.osnova.view.widget.OsnovaSeekBar;
import ru.galnelio.osnova.view.widget.media.PhotoView;

public final class WidgetBlockAudioBinding implements ViewBinding {
    /**
     * The same object getRoot returns, typed as ConstraintLayout because bind casts the inflated
     * root to it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView durationText;

    @NonNull
    public final AppCompatImageView forwardIcon;

    @NonNull
    public final MaterialTextView listenCount;

    @NonNull
    public final PhotoView photoView;

    @NonNull
    public final AppCompatImageView playIcon;

    @NonNull
    public final AppCompatImageView rewindIcon;

    @NonNull
    public final OsnovaSeekBar seekBar;

    @NonNull
    public final MaterialTextView speedTextView;

    @NonNull
    public final SimpleTextView titleText;

    /**
     * Takes the views in the order bind finds them; bind checks each is non-null, while a direct
     * call makes no such check.
     */
    public WidgetBlockAudioBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull MaterialTextView durationText,
                                   @NonNull AppCompatImageView forwardIcon,
                                   @NonNull MaterialTextView listenCount,
                                   @NonNull PhotoView photoView,
                                   @NonNull AppCompatImageView playIcon,
                                   @NonNull AppCompatImageView rewindIcon,
                                   @NonNull OsnovaSeekBar seekBar,
                                   @NonNull MaterialTextView speedTextView,
                                   @NonNull SimpleTextView titleText) {
        this.rootView = rootView;
        this.durationText = durationText;
        this.forwardIcon = forwardIcon;
        this.listenCount = listenCount;
        this.photoView = photoView;
        this.playIcon = playIcon;
        this.rewindIcon = rewindIcon;
        this.seekBar = seekBar;
        this.speedTextView = speedTextView;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetBlockAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetBlockAudioBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflating with parent but false gives the root parent-derived layout params without
        // attaching it; addView then attaches it when asked, which needs parent non-null.
        View root = inflater.inflate(R.layout.widget_block_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetBlockAudioBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block holds nine lookups; each sets id just before searching, so a break
        // leaves id on the view that was absent.
        missingId: {
            id = R.id.durationText;
            MaterialTextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.forwardIcon;
            AppCompatImageView forwardIcon = ViewBindings.findChildViewById(rootView, id);
            if (forwardIcon == null) {
                break missingId;
            }

            id = R.id.listenCount;
            MaterialTextView listenCount = ViewBindings.findChildViewById(rootView, id);
            if (listenCount == null) {
                break missingId;
            }

            // Like every lookup here, the result is cast to the declared type on assignment, so a
            // view with this id but another class fails with ClassCastException rather than the
            // missing-view error.
            id = R.id.photoView;
            PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.playIcon;
            AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.rewindIcon;
            AppCompatImageView rewindIcon = ViewBindings.findChildViewById(rootView, id);
            if (rewindIcon == null) {
                break missingId;
            }

            id = R.id.seekBar;
            OsnovaSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.speedTextView;
            MaterialTextView speedTextView = ViewBindings.findChildViewById(rootView, id);
            if (speedTextView == null) {
                break missingId;
            }

            id = R.id.titleText;
            // titleText is the last check; when it alone is missing, the eight views already found
            // are discarded and the exception names titleText.
            SimpleTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root cast happens only after all nine children are found, so a root of another
            // type throws ClassCastException at this point.
            return new WidgetBlockAudioBinding((ConstraintLayout) rootView, durationText,
                    forwardIcon, listenCount, photoView, playIcon, rewindIcon, seekBar,
                    speedTextView, titleText);
        }
        // getResourceName turns the int id into a readable name of the form package:id/entry,
        // which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
