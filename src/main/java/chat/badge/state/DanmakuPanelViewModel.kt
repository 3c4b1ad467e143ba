/*
 * Four observable margins, for the list and for the more-tips view; each holds null until set.
 */
package chat.badge.state

import android.content.Context
import androidx.databinding.ObservableField

class DanmakuPanelViewModel(context: Context, displayType: Int) {

  var listMarginTop = ObservableField<Int>();
  var listMarginBottom = ObservableField<Int>();
  var moreTipsMarginTop = ObservableField<Int>();
  var moreTipsMarginBottom = ObservableField<Int>();

}
