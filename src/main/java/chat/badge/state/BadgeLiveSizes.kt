package chat.badge.state

import android.content.Context
import c.l.h_2

class BadgeLiveSizes(ctx: Context, badgeCount: Int) {

  var size1 = h_2<Int>();
  var size2 = h_2<Int>();
  var size3 = h_2<Int>();
  var size4 = h_2<Int>();

}
