/*
 * Gson TypeToken keeping List<VideoRateDescription> for generic list deserialization.
 */
package app.live.listeners

import app.live.model.VideoRateDescription
import com.google.gson.reflect.TypeToken

class ConfigItemListType : TypeToken<List<VideoRateDescription>>()
