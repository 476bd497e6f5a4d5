/*
 * Binds the views of the fragment_game layout to typed fields: a game arena, two avatar images,
 * health, message and score texts, a start card and a second card. Unlike the other bindings, this
 * one does not store its root. getRoot recovers the root as the arena's parent. Both inflate
 * overloads create the layout and call bind, which checks eight IDs in order and throws, naming
 * the first one missing. bind also casts the root to ConstraintLayout, so a different root type is
 * rejected.
 */
package ru.galnelio.osnova.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.osnova.view.widget.game.GameArena;

public final class FragmentGameBinding implements ViewBinding {
  @NonNull
  public final GameArena arena;

  @NonNull
  public final AppCompatImageView avatarSanitar;

  @NonNull
  public final AppCompatImageView avatarVahter;

  @NonNull
  public final AppCompatTextView gameHealth;

  @NonNull
  public final AppCompatTextView gameMessage;

  @NonNull
  public final AppCompatTextView gameScore;

  @NonNull
  public final MaterialCardView gameStartButton;

  @NonNull
  public final MaterialCardView podskazka;

  public FragmentGameBinding(@NonNull GameArena arena,
      @NonNull AppCompatImageView avatarSanitar, @NonNull AppCompatImageView avatarVahter,
      @NonNull AppCompatTextView gameHealth, @NonNull AppCompatTextView gameMessage,
      @NonNull AppCompatTextView gameScore, @NonNull MaterialCardView gameStartButton,
      @NonNull MaterialCardView podskazka) {
    this.arena = arena;
    this.avatarSanitar = avatarSanitar;
    this.avatarVahter = avatarVahter;
    this.gameHealth = gameHealth;
    this.gameMessage = gameMessage;
    this.gameScore = gameScore;
    this.gameStartButton = gameStartButton;
    this.podskazka = podskazka;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root layout is not stored, so it is reached through the arena.
    return (View) arena.getParent();
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent and not attached, so getRoot() must be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. With attachToParent true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its ID in id, so a break out of this labeled block carries the
    // failing ID to the error path.
    missingId: {
      id = R.id.arena;
      GameArena arena = ViewBindings.findChildViewById(rootView, id);
      if (arena == null) {
        break missingId;
      }

      id = R.id.avatarSanitar;
      AppCompatImageView avatarSanitar = ViewBindings.findChildViewById(rootView, id);
      if (avatarSanitar == null) {
        break missingId;
      }

      id = R.id.avatarVahter;
      AppCompatImageView avatarVahter = ViewBindings.findChildViewById(rootView, id);
      if (avatarVahter == null) {
        break missingId;
      }

      id = R.id.gameHealth;
      AppCompatTextView gameHealth = ViewBindings.findChildViewById(rootView, id);
      if (gameHealth == null) {
        break missingId;
      }

      id = R.id.gameMessage;
      AppCompatTextView gameMessage = ViewBindings.findChildViewById(rootView, id);
      if (gameMessage == null) {
        break missingId;
      }

      id = R.id.gameScore;
      AppCompatTextView gameScore = ViewBindings.findChildViewById(rootView, id);
      if (gameScore == null) {
        break missingId;
      }

      id = R.id.gameStartButton;
      MaterialCardView gameStartButton = ViewBindings.findChildViewById(rootView, id);
      if (gameStartButton == null) {
        break missingId;
      }

      // The lookup order sets the report: if gameScore and podskazka are both missing, the message
      // names gameScore.
      id = R.id.podskazka;
      MaterialCardView podskazka = ViewBindings.findChildViewById(rootView, id);
      if (podskazka == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;
      // The local root from the cast is not passed in, so the binding relies on getRoot walking up
      // from the arena. Because the cast comes after all eight lookups, a missing ID is reported
      // before a wrong root type.
      return new FragmentGameBinding(arena, avatarSanitar, avatarVahter,
          gameHealth, gameMessage, gameScore, gameStartButton, podskazka);
    }
    // getResourceName turns the integer ID into its full package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
