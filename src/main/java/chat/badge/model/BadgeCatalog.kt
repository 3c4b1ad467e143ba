/*
 * Mutable badge lookup from set id to version id to image URL.
 */
package chat.badge.model

class BadgeCatalog {
  val sets = mutableMapOf<String, BadgeSet>();

  class BadgeSet {
    val versions = mutableMapOf<String, Version>()
  }

  data class Version(val url: String?)
}
