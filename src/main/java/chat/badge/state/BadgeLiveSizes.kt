package chat.badge.state

import android.content.Context
import androidx.databinding.ObservableField

class BadgeLiveSizes(ctx: Context, badgeCount: Int) {

  var size1 = ObservableField<Int>();
  var size2 = ObservableField<Int>();
  var size3 = ObservableField<Int>();
  var size4 = ObservableField<Int>();

}
