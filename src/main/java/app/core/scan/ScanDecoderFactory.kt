/*
 * Wraps one MultiFormatReader that is configured once with the merged hints. decode tries one or
 * two views of a frame and returns the first Result that succeeds, or null when none decodes.
 */
package app.core.scan

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import java.util.EnumMap

/**
 * Decodes frames with the given formats and hints; scan type 1 reads inverted codes, 2 both.
 */
class ScanDecoderFactory(formats: Collection<BarcodeFormat>?, hints: Map<DecodeHintType, Any>?,
                         characterSet: String?, private val scanType: Int) {
    private val reader = MultiFormatReader()

    init {
        val allHints = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java)
        if (hints != null) allHints.putAll(hints)
        // Explicit formats and character set override the same keys if they were passed in hints.
        if (formats != null) allHints[DecodeHintType.POSSIBLE_FORMATS] = formats
        if (characterSet != null) allHints[DecodeHintType.CHARACTER_SET] = characterSet
        reader.setHints(allHints)
    }

    fun decode(frame: LuminanceSource): Result? {
        val sources = when (scanType) {
            1 -> listOf(frame.invert())
            // Scan type 2 tries the frame as given first, so a normal code never costs an inverted
            // attempt.
            2 -> listOf(frame, frame.invert())
            else -> listOf(frame)
        }
        for (source in sources) {
            try {
                return reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
            } catch (e: ReaderException) {
            } finally {
                // finally resets the reader after every attempt, including the one that returns a
                // result.
                reader.reset()
            }
        }
        return null
    }
}
