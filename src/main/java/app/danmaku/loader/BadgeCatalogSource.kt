package app.danmaku.loader

import chat.badge.model.BadgeCatalog
import net.melsatia.JsonCallback

class BadgeCatalogSource(val catalog: f.a.c_2<BadgeCatalog?>) : JsonCallback()
