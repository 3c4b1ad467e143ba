/*
 * Callback holding the emitter that receives a parsed BadgeCatalog or null.
 */
package app.danmaku.loader

import chat.badge.model.BadgeCatalog
import io.reactivex.ObservableEmitter
import net.melsatia.JsonCallback

class BadgeCatalogSource(val catalog: ObservableEmitter<BadgeCatalog?>) : JsonCallback()
