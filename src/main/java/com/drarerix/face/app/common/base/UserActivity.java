/*
 * Screen for viewing and editing a user card, acting as the view for the presenter field. onCreate
 * injects the presenter and helpers, binds the views, then passes itself to presenter.attach with
 * the onboarding flag. From then on the presenter decides which toolbar icons and buttons appear
 * through the UserView callbacks, which only forward to the toolbar, the two buttons or the card.
 * Input flows the other way: card edits, button taps, toolbar icon taps and a newly cropped avatar
 * all go to the presenter.
 */
package com.drarerix.face.app.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drarerix.face.app.data.model.HomeActivity;
import com.drarerix.face.app.ui.collage.CardInfoView;

import app.activity.component.ActivityComponentImpl;
import app.activity.component.BaseActivity;
import app.border.ui.AvatarLoader;
import app.editor.ui.AvatarCropper;
import app.sticker.overlay.SnackbarHelper;

import app.editor.Preferences;
import app.photo.editor.feature.user.UserView;
import app.eraser.ui.data.CardItem;

import java.io.File;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class UserActivity extends BaseActivity implements UserView , CardInfoView.EditListener {

  @BindView(R.id.root_layout) public ViewGroup rootLayout;
  @BindView(R.id.user_card) public CardInfoView cardView;
  @BindView(R.id.user_edit) public FloatingActionButton edit;
  @BindView(R.id.user_done) public FloatingActionButton    done;

  public Preferences presenter;
  public AvatarLoader   avatarLoader;
  public AvatarCropper avatarPicker;
  public SnackbarHelper messageHelper;

  /**
   * Builds the intents for this screen. The onboarding variant adds the extra that onCreate reads,
   * which is false when absent.
   */
  public static class Navigator {

    public static Intent createIntent(Context context) {
      return new Intent(context, UserActivity.class);
    }

    public static Intent createOnboardingIntent(Context context) {
      Intent intent = createIntent(context);
      intent.putExtra("onboarding", true);
      return intent;
    }

  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.lux_activity_user);

    // Must run after setContentView so ButterKnife finds the views. It must also run before
    // setEditListener and attach, which use the bound cardView and the injected presenter.
    injectDependencies();
    initToolbar();
    toolbar.setTitle(R.string.user_card);

    boolean onboarding = getIntent().getBooleanExtra("onboarding", false);
    cardView.setEditListener(this);
    presenter.attach(this, onboarding);
    Transition exitTransition = TransitionInflater.from(this).
        inflateTransition(R.transition.slide_end);
    Transition enterTransition = TransitionInflater.from(this).
            inflateTransition(R.transition.slide_start);
    UserActivity.this.getWindow().setEnterTransition(enterTransition);
    UserActivity.this.getWindow().setExitTransition(exitTransition);



  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // If no file comes back or either exception is caught, avatar stays null and the card keeps
    // its old avatar.
    File avatar = null;
    try {
      avatar = avatarPicker.onActivityResult(requestCode, resultCode, data, this);
    }catch (AvatarCropper.ImageMissingException e){
      messageHelper.showMessage(rootLayout, R.string.error_avatar_receiving);
    } catch (AvatarCropper.CropFailedException e){
      messageHelper.showMessage(rootLayout, R.string.error_avatar_resize);

    }

    if (avatar != null)
    {
      cardView.setAvatar(avatar.getAbsolutePath());
     // The new path goes into cardView first, so getCard() gives the presenter a card that already
     // holds it.
     presenter.updateCard(cardView.getCard());

    }
  }

  @OnClick(R.id.user_done) public void onDoneClicked() {
    presenter.onDoneClicked(cardView.getCard());
  }

  @OnClick(R.id.user_edit) public void onEditClicked() {
    presenter.onEditClicked();
  }

  public final void injectDependencies() {
    ActivityComponentImpl.ActivityComponentBuilder builder = ActivityComponentImpl.builder();
    builder.setAppComponent(getAppComponent());
    builder.setActivityModule(createActivityModule());
    builder.build().injectUser(this);
    ButterKnife.bind(this);
  }


  /**
   * The close and back icons lead to presenter.onCloseClicked and presenter.onBackClicked through
   * the private handlers at the end of the class.
   */
  @Override public void showCloseButton() {
    toolbar.setEndIcon(R.drawable.lux_ic_close, R.string.back, this::onNavCloseClick);
  }

  @Override public void showBackButton() {
    toolbar.setStartIcon(R.drawable.lux_ic_back_right, R.string.back, this::onNavBackClick);
  }

  @Override public void hideBackButton() {
    toolbar.hideStartIcon();
  }

  @Override public void hideCloseButton() {
    toolbar.hideEndIcon();
  }

  @Override public void pickAvatar() {
   avatarPicker.pickImage(this);
  }



  @Override public void showCard(CardItem card) {
    cardView.setCard(card);
  }

  @Override public void enableEditing() {
    cardView.enableEditing();
  }

  @Override public void disableEditing() {
    cardView.disableEditing();
  }

  @Override public void close() {
    closeScreen();
  }

  @Override public void openHome() {
    startActivityCompat(HomeActivity.Navigator.createIntent(this));
  }

  @Override public void showDoneButton() {
    done.show();
  }

  @Override public void hideDoneButton() {
    done.hide();
  }

  @Override public void hideEditButton() {
    edit.hide();
  }

  @Override public void showEditButton() {
    edit.show();
  }

  /**
   * Called by cardView through the listener set in onCreate.
   */
  @Override public void onCardEdited(CardItem card) {
    presenter.updateCard(card);
  }

  private void onNavCloseClick(View view) {
    presenter.onCloseClicked();
  }

  private void onNavBackClick(View view) {
    presenter.onBackClicked();
  }

}
