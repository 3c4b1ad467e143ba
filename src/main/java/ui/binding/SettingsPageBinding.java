/*
 * Exposes the parts of a settings page a caller edits: the quality hint, the in-game audio row,
 * the video rate list, and a user name input with its clear button. The constructor takes nine
 * views in a fixed order, three of them navigation views and one a hint text, and the subclass
 * must pass them in exactly that order.
 */
package ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldarix.universallive.widget.SettingItemLayout;

public abstract class SettingsPageBinding extends ViewDataBinding {

  @NonNull
  public final TextView qualityHint;

  @NonNull
  public final SettingItemLayout inGameAudioItem;

  @NonNull
  public final ImageView clearUserButton;

  @NonNull
  public final EditText userNameInput;

  @NonNull
  public final RecyclerView videoRateList;


  public SettingsPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView qualityHint, SettingItemLayout inGameAudioItem, ConstraintLayout navBar,
      ImageView navLeft, TextView navTitle, ImageView clearUserButton, EditText userNameInput,
      TextView userNameHint, RecyclerView videoRateList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qualityHint = qualityHint;
    this.inGameAudioItem = inGameAudioItem;
    this.clearUserButton = clearUserButton;
    this.userNameInput = userNameInput;
    this.videoRateList = videoRateList;
  }
}
