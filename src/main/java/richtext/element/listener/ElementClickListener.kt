/*
 * Receives a click with its view, the clicked data and the message entity.
 */
package richtext.element.listener

import android.view.View
import richtext.element.message.MessageEntity

interface ElementClickListener {

    fun onClick(view: View, data: Any?, entity: MessageEntity)

}
